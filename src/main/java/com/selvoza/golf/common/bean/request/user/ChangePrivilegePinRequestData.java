/*
 * Request to set a privilege PIN, with an optional club id added by setter. validate enforces the
 * PIN's length.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class ChangePrivilegePinRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ClubId clubId;

    @SkipLog
    private String privilegePin;

    public ChangePrivilegePinRequestData(String privilegePin) {
        this.privilegePin = privilegePin;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public String getPrivilegePin() {
        return privilegePin;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    @Override
    public void validate() {
        // The PIN must be exactly three characters: "123" passes, while "12" and "1234" fail. Only
        // the length is checked, not which characters are used, and clubId is not validated.
        Validator.checkNotEmptyUntrimmed("privilegePin", privilegePin);
        Validator.checkArgument("privilegePin's length should be 3",
                privilegePin.length() == 3);
    }

}
