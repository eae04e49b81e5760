/*
 * Request to add or update a user target, marked for AES_USER encryption; validate checks for null
 * and then defers to the target's own validate.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserTarget;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_15)
public class AddOrUpdateUserTargetRequestData extends ApiRequestData {
    private UserTarget userTarget;
    public AddOrUpdateUserTargetRequestData(UserTarget userTarget) {
        this.userTarget = userTarget;
    }
    public UserTarget getUserTarget() {
        return userTarget;
    }
    @Override
    public void validate() {
        // This null check comes first so that a missing target is reported by Validator before
        // userTarget.validate() would dereference it.
        Validator.checkNotNull("userTarget", userTarget);

        userTarget.validate();
    }
}
