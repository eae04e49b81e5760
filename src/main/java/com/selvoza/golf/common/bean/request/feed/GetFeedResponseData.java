/*
 * Response for one page of feed messages: a list of messages plus the page token, which the base
 * class keeps. An ExploreRecommendation and a HashtagDescription can be attached through setters
 * after construction. ExploreRecommendation is a small serializable bean that takes its identifier
 * from whichever of its message id or instruction id is set.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.HashtagDescription;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.instruction.InstructionId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.io.Serializable;
import java.util.List;

@Since(2)
public class GetFeedResponseData extends BasePageResponseData {

    /**
     * Title and description are fixed at construction. Author, ids and timestamp are set later
     * through setters and stay null or 0 until then.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_9)
    public static class ExploreRecommendation implements Serializable {
        /**
         * Sentinel that getId returns when neither id is set.
         */
        public static final String UNKNOWN_TYPE_ID = "unknownTypeId";

        private NameCard author;
        private String desc;
        private InstructionId instructionId;
        private MessageId messageId;
        private String title;
        private long updateTimestamp;

        public ExploreRecommendation(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        public NameCard getAuthor() {
            return author;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The message id wins: with both ids set, the message id is returned. With only an
         * instruction id, that id is returned. With neither, the result is UNKNOWN_TYPE_ID rather
         * than null.
         */
        public String getId() {
            if (messageId != null) {
                return messageId.getId();
            }
            if (instructionId != null) {
                return instructionId.getId();
            }
            return UNKNOWN_TYPE_ID;
        }

        public InstructionId getInstructionId() {
            return instructionId;
        }

        public MessageId getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdateTimestamp() {
            return updateTimestamp;
        }

        public void setAuthor(NameCard author) {
            this.author = author;
        }

        public void setInstructionId(InstructionId instructionId) {
            this.instructionId = instructionId;
        }

        public void setMessageId(MessageId messageId) {
            this.messageId = messageId;
        }

        public void setUpdateTimestamp(long updateTimestamp) {
            this.updateTimestamp = updateTimestamp;
        }
    }

    private static final long serialVersionUID = 1L;

    private List<Message> messages;

    @Since(clientVersion = ClientVersion.VERSION_7_9)
    private ExploreRecommendation exploreRecommendation;

    @Since(clientVersion = ClientVersion.VERSION_8_27)
    private HashtagDescription hashtagDescription;

    /**
     * Leaves messages null and does not pass a page token to the base class.
     */
    public GetFeedResponseData() {
    }

    public ExploreRecommendation getExploreRecommendation() {
        return exploreRecommendation;
    }

    public HashtagDescription getHashtagDescription() {
        return hashtagDescription;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setExploreRecommendation(
            ExploreRecommendation exploreRecommendation) {
        this.exploreRecommendation = exploreRecommendation;
    }

    public void setHashtagDescription(HashtagDescription hashtagDescription) {
        this.hashtagDescription = hashtagDescription;
    }

    /**
     * The messages list is stored as given with no null check, and the page token goes to the base
     * constructor.
     */
    public GetFeedResponseData(List<Message> messages, String pageToken) {
        super(pageToken);
        this.messages = messages;
    }

}
