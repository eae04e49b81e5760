/*
 * Paged response holding a page of activity messages. The next-page token goes to the paged base
 * class, and the message list is stored as given.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_12_6)
public class GetActivityResponseData extends BasePageResponseData
{
	private List<Message> messages;

	public GetActivityResponseData(List<Message> messages, String nextPageToken)
	{
		super(nextPageToken);
		this.messages = messages;
	}

	public List<Message> getMessages()
	{
		return messages;
	}
}
