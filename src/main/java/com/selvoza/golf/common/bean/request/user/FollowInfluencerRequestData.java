/*
 * Asks to follow the influencer named by an AppsFlyerReferral. The constructor stores the referral
 * without a null check, leaving that to validate.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.AppsFlyerReferral;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_1)
public class FollowInfluencerRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private AppsFlyerReferral appsFlyerReferral;

    public FollowInfluencerRequestData(AppsFlyerReferral appsFlyerReferral) {
        this.appsFlyerReferral = appsFlyerReferral;
    }

    public AppsFlyerReferral getAppsFlyerReferral() {
        return appsFlyerReferral;
    }

    @Override
    public void validate() {
        // The null check must run first, because the next two checks call isInfluencer and read
        // referrerId on the same object. The influencer check runs before referrerId is looked at.
        Validator.checkNotNull("appsFlyerReferral", appsFlyerReferral);

        Validator.checkTrue("the appsFlyerReferral should be influencer", appsFlyerReferral.isInfluencer());
        Validator.checkNotEmpty("referrerId", appsFlyerReferral.referrerId);
    }

}
