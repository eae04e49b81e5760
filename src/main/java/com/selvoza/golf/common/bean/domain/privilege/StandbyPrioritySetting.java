/*
 * Standby priority privilege setting that starts disabled with 30 points and always reports
 * Privilege.STANDBY_PRIORITY.
 */
package com.selvoza.golf.common.bean.domain.privilege;

public class StandbyPrioritySetting extends PrivilegeSetting {
    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_POINTS = 30;

    public StandbyPrioritySetting() {
        setEnabled(false);
        setPoints(DEFAULT_POINTS);
    }

    @Override
    public Privilege getPrivilege() {
        return Privilege.STANDBY_PRIORITY;
    }
}
