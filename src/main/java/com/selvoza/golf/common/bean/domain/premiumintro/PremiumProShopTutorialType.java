/*
 * Kinds of premium pro-shop tutorial; UNKNOWN is listed first, so its ordinal is 0.
 */
package com.selvoza.golf.common.bean.domain.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_15_26)
public enum PremiumProShopTutorialType
{
    UNKNOWN,
    PLAYS_LIKE,
    CLUB_RECOMMENDATIONS,
    DISTANCE_ARC,
    GREEN_3D,
    GOLF_SCHOOL,
    AI_SWING_ANALYZER;
}
