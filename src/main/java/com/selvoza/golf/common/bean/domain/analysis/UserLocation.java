/*
 * Records where a user was at a given moment, as a required GeoPoint and a required LocationType,
 * plus an optional string context map. The constructor fixes time, point and type; the user id is
 * attached afterwards through setUserId. clampServerTimestamp is marked for server use and pulls
 * future timestamps back to the current clock. validate re-checks the required fields and adds
 * rules the constructor does not enforce.
 */
package com.selvoza.golf.common.bean.domain.analysis;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Map;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "user", replicaSet = "analysis")
@Since(10)
public class UserLocation implements Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    /**
     * userId and timestamp share one Index2 group name, with userId at order 0 and timestamp at
     * order 1.
     */
    @Index2(group = "userId and timestamp", order = 0)
    private UserId userId;

    @Index
    @Index2(group = "userId and timestamp", order = 1)
    private long timestamp;

    @NotNull
    private GeoPoint geoPoint;

    @NotNull
    @Index
    private LocationType type;

    private Map<String, String> context;

    /**
     * The Guava checks throw NullPointerException at once. userId stays null until setUserId is
     * called.
     */
    public UserLocation(long timestamp, GeoPoint geoPoint, LocationType type) {
        checkNotNull(geoPoint);
        checkNotNull(type);
        this.timestamp = timestamp;
        this.geoPoint = geoPoint;
        this.type = type;
    }

    @Server
    public void clampServerTimestamp() {
        // A client-supplied timestamp ahead of the server clock is capped. Earlier timestamps are
        // left as they are.
        long now = Clock.now();
        if (timestamp > now) {
            timestamp = now;
        }
    }

    public Map<String, String> getContext() {
        return context;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public LocationType getType() {
        return type;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * The map is stored as the caller's reference, so later changes to it show through getContext.
     */
    public void setContext(Map<String, String> context) {
        this.context = context;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        // The null check has to come first, because the next line calls isAvailable on geoPoint.
        // userId and timestamp are not checked here.
        Validator.checkNotNull("geoPoint", geoPoint);
        Validator.checkArgument("invalid geoPoint", geoPoint.isAvailable());
        Validator.checkNotNull("type", type);
        // The constructor accepts UNKNOWN, so this is the only place that rejects it.
        Validator.checkArgument("invalid type: " + type, type != LocationType.UNKNOWN);
    }

    public enum LocationType {
        UNKNOWN,
        REGISTRATION,
        LOGIN,
        SCORING
    }
}
