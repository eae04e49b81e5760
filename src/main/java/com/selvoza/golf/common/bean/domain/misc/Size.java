/*
 * Immutable pair of non-negative width and height; the constructor rejects negative values with
 * IllegalArgumentException.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class Size implements Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    public final int width;
    public final int height;

    public Size(int width, int height) {
        Preconditions.checkArgument(width >= 0);
        Preconditions.checkArgument(height >= 0);

        this.width = width;
        this.height = height;
    }

    /**
     * Repeats the constructor's checks through Validator for instances created without running the
     * constructor, such as by Java deserialization, which restores final fields directly.
     */
    @Override
    public void validate() {
        Validator.checkArgument("invalid width", width >= 0);
        Validator.checkArgument("invalid height", height >= 0);
    }
}
