/*
 * Typed identifier for a league season, built from an id string handed to BaseId.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2SeasonId extends BaseId {
    public League2SeasonId(String idString) {
        super(idString);
    }
}
