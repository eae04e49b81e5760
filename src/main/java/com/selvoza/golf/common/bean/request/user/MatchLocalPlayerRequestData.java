/*
 * Request carrying a single LocalPlayer, tagged AES_USER with no version tag. validate checks both
 * the reference and the player's own fields.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class MatchLocalPlayerRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private LocalPlayer localPlayer;

    public MatchLocalPlayerRequestData(LocalPlayer localPlayer) {
        this.localPlayer = localPlayer;
    }

    public LocalPlayer getLocalPlayer() {
        return localPlayer;
    }

    @Override
    public void validate() {
        // The null check must run before localPlayer.validate(). Otherwise a null player would
        // throw a NullPointerException rather than a validation error.
        Validator.checkNotNull("localPlayer", localPlayer);
        localPlayer.validate();
    }

}
