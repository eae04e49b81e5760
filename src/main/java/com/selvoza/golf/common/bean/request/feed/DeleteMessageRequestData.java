/*
 * Request to delete either a topic or a reply. The private constructor forces callers through the
 * two factory methods, each of which null-checks its id and sets exactly one of the two fields.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(3)
public class DeleteMessageRequestData extends ApiRequestData
{
	private static final long serialVersionUID = 1L;
	private MessageId messageId;
	private ReplyId replyId;

	/**
	 * Private so that an instance can only come from topic or reply, which leaves the other id
	 * null.
	 */
	private DeleteMessageRequestData()
	{}

	public static DeleteMessageRequestData reply(ReplyId replyId)
	{
		Preconditions.checkNotNull(replyId);
		DeleteMessageRequestData request = new DeleteMessageRequestData();
		request.replyId = replyId;
		return request;
	}

	public static DeleteMessageRequestData topic(MessageId messageId)
	{
		Preconditions.checkNotNull(messageId);
		DeleteMessageRequestData request = new DeleteMessageRequestData();
		request.messageId = messageId;
		return request;
	}

	public MessageId getMessageId()
	{
		return messageId;
	}

	public ReplyId getReplyId()
	{
		return replyId;
	}

	@Override
	public void validate()
	{
		// Passes when at least one id is set. It does not reject an instance with both set, though
		// neither factory builds one.
		Validator.checkAnyNotNull("messageId and replyId should not be all empty.", messageId, replyId);
	}
}
