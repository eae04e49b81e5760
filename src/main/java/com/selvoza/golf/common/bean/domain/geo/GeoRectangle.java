/*
 * A geographic box given by a lower-left and an upper-right GeoPoint. The constructor rejects
 * unavailable corners with IllegalArgumentException, and validate repeats the same two checks
 * through Validator for the request-validation path.
 */
package com.selvoza.golf.common.bean.domain.geo;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

/**
 * Rectangle defined by two GeoPoints on diagonal corners.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_8_3)
public class GeoRectangle implements Serializable, Validatable, GeoShape {

    private static final long serialVersionUID = 1L;

    private GeoPoint leftBottom;

    private GeoPoint topRight;

    public GeoRectangle(final GeoPoint leftBottom, final GeoPoint topRight) {
        Preconditions.checkArgument(GeoPoint.isAvailable(leftBottom));
        Preconditions.checkArgument(GeoPoint.isAvailable(topRight));
        this.leftBottom = leftBottom;
        this.topRight = topRight;
    }

    public GeoPoint getLeftBottom() {
        return leftBottom;
    }

    public GeoPoint getTopRight() {
        return topRight;
    }

    /**
     * Re-checks the corners on instances that did not pass through the constructor, such as
     * deserialized ones. Instances built by the constructor already meet both conditions, since
     * the fields have no setters.
     */
    @Override
    public void validate() {
        Validator.checkArgument("invalid leftBottom ", GeoPoint.isAvailable(leftBottom));
        Validator.checkArgument("invalid topRight", GeoPoint.isAvailable(topRight));
    }

}
