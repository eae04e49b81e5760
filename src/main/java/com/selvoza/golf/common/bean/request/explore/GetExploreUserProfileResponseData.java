/*
 * Paged response for a user's explore profile. It holds the user's name card and a page of
 * messages, with the next-page token passed to the paged base class.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public class GetExploreUserProfileResponseData extends BasePageResponseData
{
	private static final long serialVersionUID = 1L;
	private NameCard nameCard;
	private List<Message> messages;
	/**
	 * The constructor does not set this, so it stays false unless setWatched is called afterwards.
	 */
	private boolean isWatched;

	public GetExploreUserProfileResponseData(NameCard nameCard, List<Message> messages, String pageToken)
	{
		super(pageToken);
		this.nameCard = nameCard;
		this.messages = messages;
	}

	public List<Message> getMessages()
	{
		return messages;
	}

	public NameCard getNameCard()
	{
		return nameCard;
	}

	public boolean isWatched()
	{
		return isWatched;
	}

	public void setWatched(boolean isWatched)
	{
		this.isWatched = isWatched;
	}
}
