/*
 * Lets a type receive a refreshed PlayerHandicap through one setter, marked as available from a
 * given client version.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap;

@Since(clientVersion = ClientVersion.VERSION_10_8)
public interface WithRefreshedI8BirdiesHandicap {
    void setRefreshedI8BirdiesHandicap(PlayerHandicap refreshedI8BirdiesHandicap);
}
