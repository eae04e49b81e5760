/*
 * Asks for a league's member list to be exported to an email address. The constructor stores both
 * values as given, so validate is the only place they are checked.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class ExportLeague2MemberListRequestData extends ApiRequestData {

    private final String email;
    private final League2Id league2Id;

    public ExportLeague2MemberListRequestData(String email, League2Id league2Id) {
        this.email = email;
        this.league2Id = league2Id;
    }

    public String getEmail() {
        return email;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    /**
     * The email is checked first through Validator.checkEmail, then the league id through
     * checkIdNotEmpty.
     */
    @Override
    public void validate() {
        Validator.checkEmail("email", email);
        Validator.checkIdNotEmpty("league2Id", league2Id);
    }
}
