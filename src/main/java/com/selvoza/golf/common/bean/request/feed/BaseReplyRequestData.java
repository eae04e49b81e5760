/*
 * Shared base for reply requests. The constructor trims the content, rejects blank content and a
 * null local reply id, and stamps the creation time. validate repeats the content checks, applies
 * a length limit and hands the content and hashtags to HashtagBuilder.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.HashtagBuilder;
import com.selvoza.golf.common.bean.domain.feed.LocalReplyId;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

public abstract class BaseReplyRequestData extends ApiRequestData implements WithMentions
{
	@Since(3)
	protected LocalReplyId localReplyId;
	protected String content;

	@Since(clientVersion = ClientVersion.VERSION_6_8)
	protected List<Mention> mentions;

	@Since(clientVersion = ClientVersion.VERSION_8_26)
	protected List<String> hashtags;

	protected long timestamp;

	public BaseReplyRequestData(LocalReplyId localReplyId, String content)
	{
		// Trimming happens before the emptiness check, so content made only of spaces fails below
		// with an IllegalStateException instead of being stored.
		String trimmedContent = StringUtils.trimmed(content);
		Preconditions.checkState(!Strings.isNullOrEmpty(trimmedContent), "content should not be null or empty");
		Preconditions.checkNotNull(localReplyId);
		this.localReplyId = localReplyId;
		this.content = trimmedContent;
		// Taken once from Clock at construction; no method here changes it afterwards.
		this.timestamp = Clock.now();
	}

	@Override
	public String getContent()
	{
		return content;
	}

	public List<String> getHashtags()
	{
		return hashtags;
	}

	public LocalReplyId getLocalReplyId()
	{
		return localReplyId;
	}

	@Override
	public List<Mention> getMentions()
	{
		return mentions;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setHashtags(List<String> hashtags)
	{
		this.hashtags = hashtags;
	}

	public void setMentions(List<Mention> mentions)
	{
		this.mentions = mentions;
	}

	@Override
	public void validate()
	{
		// Trimmed again because setContent stores its argument as given, which may be untrimmed or
		// empty.
		content = StringUtils.trimmed(content);
		Validator.checkNotEmptyUntrimmed("content", content);
		// The limit is strict: content of 1023 characters passes and 1024 fails.
		Validator.checkArgument("content too long", content.length() < 1024);

		Validator.checkAnyNotNull("localReplyId should not be empty", localReplyId);

		// Hashtags are checked against the already trimmed content, so this call must stay after
		// the trim above.
		HashtagBuilder.validateContentAndHashtags(content, hashtags);
	}
}
