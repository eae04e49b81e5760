/*
 * Request carrying one or more user locations. Both constructors reject null, and the list form
 * also rejects an empty list. validate prunes the list in place, dropping entries whose GeoPoint
 * is missing or not available. It then checks each remaining entry's type and calls that entry's
 * own validate. A list that becomes empty after pruning passes with no further checks.
 */
package com.selvoza.golf.common.bean.request.analysis;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.analysis.UserLocation;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.Iterator;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(10)
public class UpdateUserLocationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private List<UserLocation> userLocations;

    public UpdateUserLocationRequestData(UserLocation userLocation) {
        Preconditions.checkNotNull(userLocation);
        // Wraps the location in a fresh ArrayList, so validate can remove from it.
        this.userLocations = Lists.newArrayList(userLocation);
    }

    public UpdateUserLocationRequestData(List<UserLocation> userLocations) {
        Preconditions.checkNotNull(userLocations);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(userLocations));

        // Keeps the caller's list rather than a copy. The list must therefore support
        // Iterator.remove, and the caller sees the pruning done by validate.
        this.userLocations = userLocations;
    }

    private void removeInvalidUserLocations(List<UserLocation> userLocations) {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would cause.
        Iterator<UserLocation> iterator = userLocations.iterator();
        while (iterator.hasNext()) {
            GeoPoint geoPoint = iterator.next().getGeoPoint();
            if (geoPoint == null || !geoPoint.isAvailable()) { // 去掉经纬度信息不可用的用户位置信息
                iterator.remove();
            }
        }
    }

    public List<UserLocation> getUserLocations() {
        return userLocations;
    }

    @Override
    public void validate() {
        // user locations
        Validator.checkValid(!CollectionUtils.isEmpty(userLocations));

        // 去掉经纬度信息不可用的用户位置信息
        removeInvalidUserLocations(userLocations);

        // Pruning can leave the list empty. In that case the per-entry checks are skipped and
        // validation passes.
        if (!CollectionUtils.isEmpty(userLocations)) {
            Validator.checkNotEmptyCollection("userLocations", userLocations);
            for (UserLocation userLocation : userLocations) {
                UserLocation.LocationType locationType = userLocation.getType();
                // REGISTRATION and LOGIN locations are rejected, so only other location types may
                // be sent through this request.
                Validator.checkArgument("invalid locationType: " + locationType,
                        locationType != UserLocation.LocationType.REGISTRATION && locationType != UserLocation.LocationType.LOGIN);
                userLocation.validate();
            }
        }
    }

}
