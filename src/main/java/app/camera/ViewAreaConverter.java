/*
 * Turns points given in view pixels into the camera's -1000..1000 area space, then rotates them by
 * the negated sensor-to-view offset captured at construction. Rectangles passed to transformArea
 * are only rounded and wrapped as Camera.Area with the given weight, without scaling or rotation.
 */
package app.camera;

import app.metering.AreaTransform;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.engine.offset.Axis;
import com.otaliastudios.cameraview.engine.offset.Reference;

import app.angles.OrientationOffsets;
import app.logging.CameraLog;
import app.size.Dimensions;

public class ViewAreaConverter implements AreaTransform<Camera.Area> {

	protected static final CameraLog LOG = CameraLog.create(ViewAreaConverter.class.getSimpleName());

	private final int sensorOrientation;
	private final Dimensions viewSize;

	public ViewAreaConverter(@NonNull OrientationOffsets offsets, @NonNull Dimensions viewSize) {
		// The sign is flipped, so an offset of 90 becomes a rotation of -90 degrees in
		// transformPoint.
		this.sensorOrientation = -offsets.offset(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE);
		this.viewSize = viewSize;
	}

	@Override
	@NonNull
	public Camera.Area transformArea(@NonNull RectF viewArea, int weight) {
		Rect rect = new Rect();
		viewArea.round(rect);
		return new Camera.Area(rect, weight);
	}

	@Override
	@NonNull
	public PointF transformPoint(@NonNull PointF viewArea) {

		// 1. normalize to the space where the upper left corner is (-1000, -1000) and the lower right one is (1000, 1000)
		PointF scaled = new PointF();
		// Example: with a view width of 1000, x = 250 gives 250 / 1000 * 2000 - 1000 = -500; x = 0
		// gives -1000 and x = width gives 1000.
		scaled.x = viewArea.x / viewSize.getWidth() * 2000 - 1000;
		scaled.y = viewArea.y / viewSize.getHeight() * 2000 - 1000;

		// 2. rotate to the camera's native orientation
		PointF rotated = new PointF();
		// Despite its name, this holds the angle in radians. For -90 degrees, cos is about 0 and
		// sin is about -1, so (x, y) becomes roughly (y, -x).
		double radius = Math.PI * sensorOrientation / 180;
		rotated.x =
				(float) (scaled.x * Math.cos(radius) - scaled.y * Math.sin(radius));
		rotated.y =
				(float) (scaled.x * Math.sin(radius) + scaled.y * Math.cos(radius));

		LOG.log("scaled:", scaled, "rotated:", rotated);

		return rotated;
	}

}
