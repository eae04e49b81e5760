/*
 * Group leaderboard from level 11, replacing the deprecated GroupRanking. The entry held apart and
 * the list of entries are handled by BaseRanking, and this class adds the group's id and name.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;
import com.selvoza.golf.common.bean.domain.user.GroupId;

import java.util.List;

@Since(11)
public class GroupRanking2 extends BaseRanking {
    private GroupId groupId;
    private String groupName;

    /**
     * Java requires super(myEntry, entries) to run first, so the entries are stored by BaseRanking
     * before the group fields are set.
     */
    public GroupRanking2(GroupId groupId, String groupName, BaseEntry myEntry, List<BaseEntry> entries) {
        super(myEntry, entries);
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
