/*
 * Request to follow or unfollow a message. The constructor is private, so an instance comes only
 * from the two factory methods, which null-check the message id and set the isUnfollow flag.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class FollowMessageRequestData extends ApiRequestData
{
	private static final long serialVersionUID = 1L;
	private MessageId messageId;
	private boolean isUnfollow;

	private FollowMessageRequestData()
	{}

	public static FollowMessageRequestData follow(MessageId messageId)
	{
		Preconditions.checkNotNull(messageId);
		FollowMessageRequestData request = new FollowMessageRequestData();
		request.messageId = messageId;
		// Set explicitly even though false is the default, so follow and unfollow differ only in
		// this one value.
		request.isUnfollow = false;
		return request;
	}

	public static FollowMessageRequestData unfollow(MessageId messageId)
	{
		Preconditions.checkNotNull(messageId);
		FollowMessageRequestData request = new FollowMessageRequestData();
		request.messageId = messageId;
		request.isUnfollow = true;
		return request;
	}

	public MessageId getMessageId()
	{
		return messageId;
	}

	public boolean isUnfollow()
	{
		return isUnfollow;
	}

	@Override
	public void validate()
	{
		// The flag needs no check; only the message id must be present, for either direction.
		Validator.checkIdNotEmpty("messageId", this.messageId);
	}
}
