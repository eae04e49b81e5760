/*
 * Response for one club's privilege data: its settings, the caller's points and the agreement
 * flag. All three values arrive through the single constructor and can only be read back through
 * getters, since there are no setters.
 */
package com.selvoza.golf.common.bean.request.privilege;

import com.selvoza.golf.common.bean.domain.privilege.PlayerPoints;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * The response data of get privilege informations of the specified club.
 * 
 * 
 */
public class GetPrivilegeInfoResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private PrivilegeSettings privilegeSettings;

    private PlayerPoints myPoints;

    /**
     * A primitive, so unlike the two object fields it always holds a value and is never null. Its
     * value is whatever the constructor was given.
     */
    private boolean agreementSigned;

    public GetPrivilegeInfoResponseData(PrivilegeSettings privilegeSettings, PlayerPoints myPoints, boolean agreementSigned) {
        this.privilegeSettings = privilegeSettings;
        this.myPoints = myPoints;
        this.agreementSigned = agreementSigned;
    }

    public PlayerPoints getMyPoints() {
        return myPoints;
    }

    public PrivilegeSettings getPrivilegeSettings() {
        return privilegeSettings;
    }

    public boolean isAgreementSigned() {
        return agreementSigned;
    }

}
