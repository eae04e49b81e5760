/*
 * Records when a league member import last happened: the timestamp comes from Clock.now() at
 * construction and is taken again on every validate() call, so validating also refreshes it.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;

@Server
public class LeagueMemberImportInfo implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    private long lastImportTimestamp = Clock.now();

    public long getLastImportTimestamp() {
        return lastImportTimestamp;
    }

    @Override
    public void validate() {
        lastImportTimestamp = Clock.now();
    }

}
