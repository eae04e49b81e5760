/*
 * Carries an edit to the text, mentions and hashtags of either a feed message or a reply, chosen
 * by which constructor builds it. Both constructors require their id and run
 * HashtagBuilder.checkContentAndHashtags on the raw input. validate then trims the content and
 * every hashtag, limits the length, demands content for replies, and finally runs
 * HashtagBuilder.validateContentAndHashtags over the trimmed values.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.HashtagBuilder;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_8)
public class UpdateMessageRequestData extends ApiRequestData implements WithMentions {

    private static final long serialVersionUID = 1L;

    public UpdateMessageRequestData(MessageId messageId, String content,
            List<Mention> mentions, List<String> hashtags) {
        Preconditions.checkNotNull(messageId);
        HashtagBuilder.checkContentAndHashtags(content, hashtags);
        this.messageId = messageId;
        this.content = content;
        this.mentions = mentions;
        this.hashtags = hashtags;
    }

    /**
     * Only a reply edit sets replyId, which makes validate require non-empty content.
     */
    public UpdateMessageRequestData(ReplyId replyId, String content,
            List<Mention> mentions, List<String> hashtags) {
        Preconditions.checkNotNull(replyId);
        HashtagBuilder.checkContentAndHashtags(content, hashtags);
        this.replyId = replyId;
        this.content = content;
        this.mentions = mentions;
        this.hashtags = hashtags;
    }

    private MessageId messageId;
    private ReplyId replyId;

    private String content;
    private List<Mention> mentions;

    @Since(clientVersion = ClientVersion.VERSION_8_26)
    private List<String> hashtags;

    @Override
    public String getContent() {
        return content;
    }
    
    public List<String> getHashtags() {
        return hashtags;
    }

    @Override
    public List<Mention> getMentions() {
        return mentions;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public ReplyId getReplyId() {
        return replyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
    }

    @Override
    public void validate() {
        Validator.checkAnyNotNull("messageId or replyId should not all be null", messageId, replyId);
        // The trimmed value is stored back into the field before any check, so the length limit
        // and the hashtag validation both apply to the trimmed text.
        content = StringUtils.trimmed(content);

        if (content != null) {
            // The check is strictly less than 1024: 1023 characters pass and 1024 fail.
            Validator.checkArgument("content too long.", content.length() < 1024);
        }

        // A null or empty content passes here for a message edit; only a reply edit must keep some
        // text.
        if (replyId != null) {
            Validator.checkNotEmptyUntrimmed("content", content);
        }

        if (!CollectionUtils.isEmpty(hashtags)) {
            for (int i = 0; i < hashtags.size(); i++) {
                // Each tag is trimmed in place in the given list, so the caller's list changes and
                // the final check compares trimmed tags with trimmed content.
                hashtags.set(i, StringUtils.trimmed(hashtags.get(i)));
            }
        }

        HashtagBuilder.validateContentAndHashtags(content, hashtags);
    }

}
