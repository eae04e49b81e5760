/*
 * Holds one explore top entry: its category, its messages and a list of user ids, all kept as
 * given. A nested enum lists entry types and marks which belong to the marketplace.
 */
package com.raldalin.i8birdies.explore.category;

import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

public class ExploreTopEntryData {
    private ExploreCategory category;
    private List<Message> messages;

    private List<UserId> userIds;
    
    /**
     * Each constant's flag comes from its constructor; only MEMBERSHIP, EVENT and TOURNAMENT are
     * marked as marketplace types.
     */
    public enum ExploreTopEntryDataType {
        UNKNOWN(false), 
        MESSAGE(false),
        INSTRUCTION(false),
        
        MEMBERSHIP(true),
        PREMIUM_MEMBERSHIP(false),
        TEACHING_PRO(false),
        BANNER(false),
        
        EVENT(true),
        LEAGUE(false),
        TOURNAMENT(true),
        CHALLENGE(false),
        PREMIUM(false),
        TEETIME(false),
        
        STORE(false),
        MERCHANDISE(false)
        ;
        
        private boolean isMarketPlace;

        ExploreTopEntryDataType(boolean isMarketPlace) {
            this.isMarketPlace = isMarketPlace;
        };

        public boolean isMarketPlace() {
            return isMarketPlace;
        }
    }

    /**
     * The lists are stored as the given references, so later changes by the caller show through
     * the getters.
     */
    public ExploreTopEntryData(ExploreCategory category, List<Message> messages, List<UserId> userIds) {
        this.category = category;
        this.messages = messages;
        this.userIds = userIds;
    }

    public List<UserId> getUserIds() {
        return userIds;
    }

    public ExploreCategoryId getCategoryId() {
        // A null category gives a null id instead of throwing.
        return null == category ? null : category.getId();
    }

    public List<Message> getMessages() {
        return messages;
    }
}
