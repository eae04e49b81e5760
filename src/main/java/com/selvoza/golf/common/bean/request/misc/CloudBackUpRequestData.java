/*
 * Sends a device's cloud backup, consisting of rounds and/or a free-form anything string, to the
 * server. validate requires a backup with a device id and a platform, and rejects a backup that
 * holds nothing to store.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.misc.CloudBackUp;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.CollectionUtils;
import app.util2.Validator;

/**
 * Cloud back up
 */
@Encryption(Encryption.Type.RSA)
public class CloudBackUpRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private CloudBackUp cloudBackUp;

    public CloudBackUpRequestData(CloudBackUp cloudBackUp) {
        this.cloudBackUp = cloudBackUp;
    }

    public CloudBackUp getCloudBackUp() {
        return cloudBackUp;
    }

    @Override
    public void validate() {
        // Must run first, because every later line dereferences cloudBackUp.
        Validator.checkNotNull("cloudBackUp", cloudBackUp);
        Validator.checkIdNotEmpty("deviceId", cloudBackUp.getDeviceId());
        Validator.checkNotNull("platform", cloudBackUp.getPlatform());
        // Fails only when both parts are absent. Empty rounds with a non-empty anything string
        // passes, and so do rounds present with a null anything string.
        Validator.checkFalseWithMessage("nothing to back up",
                (CollectionUtils.isEmpty(cloudBackUp.getRounds()) && Strings.isNullOrEmpty(cloudBackUp.getAnything())));
        // The collection check runs only when rounds are present, so a backup of the anything
        // string alone skips it.
        if (!CollectionUtils.isEmpty(cloudBackUp.getRounds())) {
            Validator.checkNotEmptyCollection("rounds", cloudBackUp.getRounds());
        }
    }

}
