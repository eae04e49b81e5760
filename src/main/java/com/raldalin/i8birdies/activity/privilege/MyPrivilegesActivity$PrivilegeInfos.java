package com.raldalin.i8birdies.activity.privilege;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for the privilege response: the settings list and the ids of clubs with
 * signed agreements. Both lists are stored as given and may be null.
 */
public class MyPrivilegesActivity$PrivilegeInfos implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PrivilegeSettings> privilegeSettingses;
    private List<ClubId> agreedClubIds;

    public MyPrivilegesActivity$PrivilegeInfos(List<PrivilegeSettings> privilegeSettingses,
            List<ClubId> agreedClubIds) {
        this.privilegeSettingses = privilegeSettingses;
        this.agreedClubIds = agreedClubIds;
    }

    /**
     * Returns only the agreed club ids, not every club with settings.
     */
    public List<ClubId> getClubIds() {
        return agreedClubIds;
    }

    public List<PrivilegeSettings> getPrivilegeSettings() {
        return privilegeSettingses;
    }
}
