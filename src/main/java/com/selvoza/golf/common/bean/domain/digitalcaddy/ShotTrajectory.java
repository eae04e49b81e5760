/*
 * Immutable value pairing a shot direction with a shot shape, compared and hashed on both fields,
 * so equal pairs act as the same key in hash-based collections. The constructor rejects nulls but
 * accepts UNKNOWN, which isValid reports as not valid.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Objects;

@Since(clientVersion = ClientVersion.VERSION_14_25)
public class ShotTrajectory implements Serializable {
    private final ShotDirection direction;
    private final ShotShape shape;

    public ShotTrajectory(ShotDirection shotDirection, ShotShape shotShape) {
        Preconditions.checkNotNull(shotDirection);
        Preconditions.checkNotNull(shotShape);

        this.direction = shotDirection;
        this.shape = shotShape;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass never equals a plain
        // ShotTrajectory.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ShotTrajectory that = (ShotTrajectory) o;
        return direction == that.direction && shape == that.shape;
    }

    public ShotDirection getDirection() {
        return direction;
    }

    public ShotShape getShape() {
        return shape;
    }

    @Override
    public int hashCode() {
        return Objects.hash(direction, shape);
    }

    public boolean isValid() {
        return direction != null && direction != ShotDirection.UNKNOWN &&
                shape != null && shape != ShotShape.UNKNOWN;
    }
}
