/*
 * Request to forward the topic with the given message id, tagged with a caller-side local message
 * id. The constructor requires both ids and records the creation time. Optional content and
 * mentions are set afterwards, and validate checks the ids and caps the trimmed content.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_6_9)
@Encryption(Encryption.Type.AES_USER)
@Since(2)
@Deprecated
public class ForwardTopicRequestData extends ApiRequestData implements WithLocalMessageId, WithMentions
{
	private static final long serialVersionUID = 1L;
	private LocalMessageId localMessageId;
	private MessageId messageId;

	@Since(clientVersion = ClientVersion.VERSION_6_8)
	private String content;

	@Since(clientVersion = ClientVersion.VERSION_6_8)
	private List<Mention> mentions;

	private long timestamp;

	public ForwardTopicRequestData(LocalMessageId localMessageId, MessageId messageId)
	{
		Preconditions.checkNotNull(localMessageId);
		Preconditions.checkNotNull(messageId);
		this.localMessageId = localMessageId;
		this.messageId = messageId;
		// Fixed at construction; setContent and setMentions leave it unchanged.
		this.timestamp = Clock.now();
	}

	@Override
	public String getContent()
	{
		return content;
	}

	@Override
	public LocalMessageId getLocalMessageId()
	{
		return localMessageId;
	}

	@Override
	public List<Mention> getMentions()
	{
		return mentions;
	}

	public MessageId getMessageId()
	{
		return messageId;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setMentions(List<Mention> mentions)
	{
		this.mentions = mentions;
	}

	@Override
	public void validate()
	{
		// Both ids are checked again because validate runs on whatever the request holds when it
		// is called.
		Validator.checkIdNotEmpty("localMessageId", this.localMessageId);
		Validator.checkIdNotEmpty("messageId", this.messageId);

		// The trimmed result is stored back, so after validate the content has no leading or
		// trailing whitespace.
		content = StringUtils.trimmed(content);
		// Content is optional, so a null value skips the length check.
		if (content != null)
		{
			// Strict limit: up to 1023 characters pass and 1024 fail.
			Validator.checkArgument("content too long", content.length() < 1024);
		}
	}
}
