/*
 * Reply to the groups request since version 5, pairing the group list with a lastCallTimestamp.
 * Both are stored as given, with no null check on the list, and are only read back afterwards
 * through getters.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(5)
public class GetMyGroupsResponseData extends ApiResponseData
{
    private static final long serialVersionUID = 1L;

    private List<Group> groups;
    private long lastCallTimestamp;

    public GetMyGroupsResponseData(List<Group> groups, long lastCallTimestamp)
    {
        this.groups = groups;
        this.lastCallTimestamp = lastCallTimestamp;
    }

    public List<Group> getGroups()
    {
        return groups;
    }

    public long getLastCallTimestamp()
    {
        return lastCallTimestamp;
    }
}
