package com.selvoza.golf.common.bean.domain.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * One year's golf bucks entry of an enrolled user (EnrolledUser.yearlyGolfBucksList). Deprecated
 * with that list; nothing in the client reads its contents.
 */
@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class YearlyGolfBucks implements Serializable {
    private static final long serialVersionUID = 1L;
}
