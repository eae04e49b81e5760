/*
 * Builds Shot records for a round and turns a shot's start and end map positions into screen-space
 * curves for drawing. createShot and createRecommendedShot fill a new Shot from the scoring
 * context's round, taking the stick as given or by recommendation, and ensureShotSynced attaches a
 * server id found by local id. projectShotTrack undoes the map tilt for the two end points, places
 * one of three precomputed unit arcs between them, tilts it back and projects it, returning a
 * ground line and a raised arc. anyShotWithin reports whether a projection change moves any shot
 * on screen.
 */
package app.elevation;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.Matrix;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import app.util2.Pair2;
import com.raldalin.i8birdies.R;
import app.util2.CollectionUtils;
import app.util2.IdFactory;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil;
import com.raldalin.i8birdies.manager.BagStickManager;
import com.raldalin.i8birdies.manager.ShotManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;

import java.util.List;

public class ShotUtil {
    /**
     * Each array holds 101 samples of four floats (x, y, z, w), hence 404. They are filled once in
     * the static block and only read afterwards.
     */
    private static final float[] trackStraight = new float[404];
    private static final float[] trackRightHanded = new float[404];
    private static final float[] trackLeftHanded = new float[404];

    // 101 samples of a parabolic track, plus copies tilted by -10 and +10 degrees around the x axis
    static {
        float[] matrixR = new float[16];
        Matrix.setIdentityM(matrixR, 0);
        Matrix.rotateM(matrixR, 0, -10.0f, 1.0f, 0, 0);
        float[] matrixL = new float[16];
        Matrix.setIdentityM(matrixL, 0);
        Matrix.rotateM(matrixL, 0, 10.0f, 1.0f, 0, 0);

        float[] trackRight = new float[4];
        float[] trackLeft = new float[4];

        // x runs from 0 to 1 in steps of 0.01. z = -2(x - 0.5)² + 0.5 is 0 at both ends and 0.5 at
        // x = 0.5, so the arc's peak is half its length.
        for (int i = 0; i <= 100; i++) {
            float[] world = new float[4];
            world[0] = 1.0f * i / 100;
            world[1] = 0;
            world[2] = (world[0] - 0.5f) * -2 * (world[0] - 0.5f) + 0.5f;
            world[3] = 1;
            // With y = 0, rotating about x turns height into sideways offset: y' = -z·sin(angle)
            // and z' = z·cos(angle). At the peak, the -10 degree copy gets y ≈ +0.087 and the +10
            // degree copy y ≈ -0.087, both with z ≈ 0.49.
            Matrix.multiplyMV(trackRight, 0, matrixR, 0, world, 0);
            Matrix.multiplyMV(trackLeft, 0, matrixL, 0, world, 0);
            for (int j = 0; j < 4; j++) {
                trackStraight[i * 4 + j] = world[j];
                trackRightHanded[i * 4 + j] = trackRight[j];
                trackLeftHanded[i * 4 + j] = trackLeft[j];
            }
        }
    }

    /**
     * Returns true at once when the shot already has an id. Otherwise it reloads the shot by local
     * id; if that copy has a server id, completeNewInstance writes it into the passed shot. False
     * means neither the shot nor the reloaded copy has an id yet.
     */
    public static boolean ensureShotSynced(Shot shot) {
        if (shot.getId() == null) {
            Shot refreshedShot = ShotManager.INSTANCE.getShot(shot.getLocalId());
            if (refreshedShot == null || refreshedShot.getId() == null) {
                JkLog.logInfo("ShotUtil", "Shot is not synced to server!");
                return false;
            } else {
                // found id for local id
                shot.completeNewInstance(refreshedShot.getId());
            }
        }

        JkLog.logInfo("ShotUtil", "Shot is synced to server!");
        return true;
    }

    /**
     * context.round must be non-null. The shot gets a fresh local id for the current user and both
     * the raw and the adjusted hole number. Tee gender and name are copied from the round after
     * construction.
     */
    public static Shot createShot(ScoringContext context, int holeNumber, LatLng startAt, LatLng endAt, WeatherCondition weather, Stick stick) {
        UserId userId = UserManager.instance.getUserId();
        LocalShotId localId = IdFactory.newId(LocalShotId.class, userId);
        final Round round = context.round;
        final Shot shot = new Shot(localId,
                userId,
                round.getLocalId(),
                holeNumber,
                MapViewUtil.adjustHoleNumber(context, holeNumber),
                round.getClubId(),
                round.getCourseId(),
                MapUtil.latLngToLocation(startAt),
                MapUtil.latLngToLocation(endAt),
                new ShotDetail(stick, null, null),
                weather,
                AppUtil.getApiTimeB());
        // set tee information associated with this shot
        shot.setTeeGender(RoundUtil.getTeeGender(round));
        shot.setTeeName(RoundUtil.getTeeName(round));
        return shot;
    }

    /** A shot played with the given stick (see the six-argument createShot). */
    public static Shot createShotWithStick(ScoringContext context, int holeNumber, LatLng startAt, LatLng endAt, WeatherCondition weather, Stick stick) {
        return createShot(context, holeNumber, startAt, endAt, weather, stick);
    }

    /** A shot with no stick chosen: the stick is recommended (see createRecommendedShot). */
    public static Shot createShot(ScoringContext context, int holeNumber, LatLng startAt, LatLng endAt, WeatherCondition weather) {
        return createRecommendedShot(context, holeNumber, startAt, endAt, weather);
    }

    public static Shot createRecommendedShot(ScoringContext context, int holeNumber, LatLng startAt, LatLng endAt, WeatherCondition weather) {
        UserId userId = UserManager.instance.getUserId();
        LocalShotId localId = IdFactory.newId(LocalShotId.class, userId);
        final Round round = context.round;
        // The recommendation is requested with startAt passed twice. A null result falls back to
        // the shortest stick in the bag, and if the bag gives none the detail is left empty.
        StickRecommendation sr = MapViewUtil.buildShotArc(startAt, endAt, startAt, weather, true);
        JkLog.logInfo("ShotUtil", "recommend stick: " + (sr == null ? "null" : sr.describeStick()));
        ShotDetail detail;
        if (sr != null) {
            detail = new ShotDetail(sr.getStick(), null, null);
        } else {
            Stick nearestStick = BagStickManager.INSTANCE.getShortestStick(IabManager.instance.isPremium());
            JkLog.logInfo("ShotUtil", "nearest stick: " + (nearestStick == null ? "null" :
                    Stick.getStickName(nearestStick.getType(), nearestStick.getNumber(), nearestStick.getLoftAngle())));
            if (nearestStick == null)
                detail = new ShotDetail();
            else
                detail = new ShotDetail(nearestStick, null, null);
        }
        final Shot shot = new Shot(localId,
                userId,
                round.getLocalId(),
                holeNumber,
                MapViewUtil.adjustHoleNumber(context, holeNumber),
                round.getClubId(),
                round.getCourseId(),
                MapUtil.latLngToGeoPoint(startAt).isAvailable() ? MapUtil.latLngToLocation(startAt)
                        : MapUtil.latLngToLocation(startAt),
                MapUtil.latLngToLocation(endAt),
                detail,
                weather,
                AppUtil.getApiTimeB());
        // set tee information associated with this shot
        shot.setTeeGender(RoundUtil.getTeeGender(round));
        shot.setTeeName(RoundUtil.getTeeName(round));
        return shot;
    }

    /**
     * Returns null when startAt is null or either screen point cannot be mapped back, but a pair
     * of nulls when only endAt is null, so callers must tell the two apart. Otherwise the first
     * list is the arc flattened onto the ground and the second the raised arc, 101 points each.
     */
    public static Pair2<List<PointF>, List<PointF>> projectShotTrack(GoogleMap googleMap, LatLng startAt, LatLng endAt, ShotShape shotShape, float elevationAngle) {
        if (startAt == null) {
            return null;
        }
        if (endAt == null) {
            return Pair2.of(null, null);
        }
        CameraPosition camera = googleMap.getCameraPosition();
        final float tilt = elevationAngle;
        Projection projection = googleMap.getProjection();
        Point from = projection.toScreenLocation(startAt);
        Point to = projection.toScreenLocation(endAt);
        if (projection.fromScreenLocation(from) == null || projection.fromScreenLocation(to) == null) {
            JkLog.logInfo("ShotUtil", "Skip this shot since projection from point is null!");
            return null;
        }
        // The camera target's screen point acts as the eye position. mapStandardDimension is four
        // times its distance from the screen origin; a target at (540, 960) gives about 4405, so
        // the eye sits at z = -4405.
        Point cameraCoordinate = projection.toScreenLocation(camera.target);
        final int cameraX = cameraCoordinate.x;
        final int cameraHeight = cameraCoordinate.y;
        final int mapStandardDimension = (int) (Math.sqrt(cameraX * cameraX + cameraHeight * cameraHeight) * 2 * 2);

        float cameraDepth = mapStandardDimension * -1;

        // This is the perspective factor for each end point on a plane tilted by elevationAngle:
        // D·cos t / ((y - cameraHeight)·sin t + D·cos t), with D = mapStandardDimension. At tilt 0
        // it is 1, and points below the camera row get values under 1.
        float scale1 = (float) (mapStandardDimension * Math.cos(Math.toRadians(tilt))
                / ((from.y - cameraHeight) * Math.sin(Math.toRadians(tilt)) - cameraDepth * Math.cos(Math.toRadians(tilt))));
        float scale2 = (float) (mapStandardDimension * Math.cos(Math.toRadians(tilt))
                / ((to.y - cameraHeight) * Math.sin(Math.toRadians(tilt)) - cameraDepth * Math.cos(Math.toRadians(tilt))));

        // Scaling about the camera point and setting z = cameraDepth·(1 - scale) moves each screen
        // point back along its view ray. A scale of 1 leaves z at 0.
        float[] fromVector = {(from.x - cameraX) * scale1 + cameraX, (from.y - cameraHeight) * scale1 + cameraHeight,
                (scale1 * -1 * cameraDepth) + cameraDepth, 1};
        float[] toVector = {(to.x - cameraX) * scale2 + cameraX, (to.y - cameraHeight) * scale2 + cameraHeight,
                (scale2 * -1 * cameraDepth) + cameraDepth, 1};

        float[] matrixToOrigin = new float[16];
        Matrix.setIdentityM(matrixToOrigin, 0);
        Matrix.translateM(matrixToOrigin, 0, 0, -cameraHeight, 0);
        float[] matrixTilt = new float[16];
        Matrix.setIdentityM(matrixTilt, 0);
        Matrix.rotateM(matrixTilt, 0, tilt * 1, 1, 0, 0);
        float[] matrixBackToCamera = new float[16];
        Matrix.setIdentityM(matrixBackToCamera, 0);
        Matrix.translateM(matrixBackToCamera, 0, 0, cameraHeight, 0);
        float[] matrixTiltBack = new float[16];
        Matrix.setIdentityM(matrixTiltBack, 0);
        Matrix.rotateM(matrixTiltBack, 0, tilt * -1, 1, 0, 0);
        float[] matrix = new float[16];
        // matrix = back · tilt · toOrigin rotates the unprojected points by the tilt about the
        // horizontal line y = cameraHeight. trackModelMatrix later applies the reverse rotation
        // about the same line.
        Matrix.multiplyMM(matrix, 0, matrixTilt, 0, matrixToOrigin, 0);
        Matrix.multiplyMM(matrix, 0, matrixBackToCamera, 0, matrix, 0);
        Matrix.multiplyMV(fromVector, 0, matrix, 0, fromVector, 0);
        Matrix.multiplyMV(toVector, 0, matrix, 0, toVector, 0);
        // built shot line
        float[] vLine = {toVector[0] - fromVector[0], toVector[1] - fromVector[1]};
        double lLine = Math.sqrt(vLine[0] * vLine[0] + vLine[1] * vLine[1]);
        float[] matrixShotLine = new float[16];
        Matrix.setIdentityM(matrixShotLine, 0);
        // A uniform scale by the line length keeps the arc's peak at half the line length, in the
        // same units.
        Matrix.scaleM(matrixShotLine, 0, (float) lLine, (float) lLine, (float) lLine);
        // angle of the shot line in screen coordinates
        float angleRotate = vLine[0] == 0 ? (vLine[1] > 0 ? 90 : -90) : (vLine[0] > 0 ? (float) Math.toDegrees(Math.atan(vLine[1] * 1.0 / vLine[0])) : (float) Math.toDegrees(Math.atan(vLine[1] * 1.0 / vLine[0])) + 180);
        float[] matrixShotLineRotate = new float[16];
        Matrix.setIdentityM(matrixShotLineRotate, 0);
        Matrix.rotateM(matrixShotLineRotate, 0, -angleRotate, 0, 0, 1);
        // flip the track around the x axis
        float[] matrixShotLineFlip = new float[16];
        Matrix.setIdentityM(matrixShotLineFlip, 0);
        // Rotating by -angle and then flipping about x leaves unit x pointing along vLine. The
        // flip also negates z, so the arc rises toward negative z, the eye's side.
        Matrix.rotateM(matrixShotLineFlip, 0, 180, 1, 0, 0);
        float[] matrixShotLineTranslate = new float[16];
        Matrix.setIdentityM(matrixShotLineTranslate, 0);
        Matrix.translateM(matrixShotLineTranslate, 0, fromVector[0], fromVector[1], 0);
        float[] trackModelMatrix = new float[16];
        // The matrices apply to a sample in right-to-left order: scale, rotate, flip, translate to
        // the start point, then the reverse tilt about the camera row.
        Matrix.multiplyMM(trackModelMatrix, 0, matrixShotLineRotate, 0, matrixShotLine, 0);
        Matrix.multiplyMM(trackModelMatrix, 0, matrixShotLineFlip, 0, trackModelMatrix, 0);
        Matrix.multiplyMM(trackModelMatrix, 0, matrixShotLineTranslate, 0, trackModelMatrix, 0);
        Matrix.multiplyMM(trackModelMatrix, 0, matrixToOrigin, 0, trackModelMatrix, 0);
        Matrix.multiplyMM(trackModelMatrix, 0, matrixTiltBack, 0, trackModelMatrix, 0);
        Matrix.multiplyMM(trackModelMatrix, 0, matrixBackToCamera, 0, trackModelMatrix, 0);

        float[] shotTrack = shotShape == ShotShape.LEFT_HANDED ? trackLeftHanded :
                (shotShape == ShotShape.RIGHT_HANDED ? trackRightHanded : trackStraight);
        List<PointF> pooledTrack = Lists.newArrayList();
        List<PointF> shotline = Lists.newArrayList();
        float[] track = new float[4];
        float[] trackLine = new float[4];
        for (int j = 0; j <= 100; j++) {
            float x = shotTrack[j * 4];
            float y = shotTrack[j * 4 + 1];
            float z = shotTrack[j * 4 + 2];
            float w = shotTrack[j * 4 + 3];
            track[0] = x;
            track[1] = y;
            track[2] = z;
            track[3] = w;
            // the same sample flattened onto the ground (z = 0)
            trackLine[0] = x;
            trackLine[1] = y;
            trackLine[2] = 0;
            trackLine[3] = w;
            Matrix.multiplyMV(track, 0, trackModelMatrix, 0, track, 0);
            Matrix.multiplyMV(trackLine, 0, trackModelMatrix, 0, trackLine, 0);
            // Projects through the eye at z = cameraDepth. A point with z = 0 keeps its x and y,
            // while points with negative z (the raised arc) are pushed away from the camera point.
            float _xp = (track[0] - cameraX) * cameraDepth / (track[2] - cameraDepth);
            float _yp = (track[1] - cameraHeight) * cameraDepth / (track[2] - cameraDepth);
            float x2 = cameraX - _xp;
            float y2 = cameraHeight - _yp;
            _xp = (trackLine[0] - cameraX) * cameraDepth / (trackLine[2] - cameraDepth);
            _yp = (trackLine[1] - cameraHeight) * cameraDepth / (trackLine[2] - cameraDepth);
            float x1 = cameraX - _xp;
            float y1 = cameraHeight - _yp;
            // A sample whose height exceeds the eye distance would sit at or behind the eye, where
            // the divisor nears zero. Such a sample is only logged and is still added.
            if (Math.abs(track[2]) > Math.abs(mapStandardDimension * -1)) {
                JkLog.logInfo("ShotUtil", String.format("Warning! track height %f is higher than camera height %d!", Math.abs(track[2]), Math.abs(mapStandardDimension * -1)));
            }
            // The ground sample goes to the first list and the raised one to the second.
            pooledTrack.add(new PointF(x1, y1));
            shotline.add(new PointF(x2, y2));
        }
        return Pair2.of(pooledTrack, shotline);
    }

    /**
     * Returns true at the first start or end location whose screen pixel differs between the two
     * projections, as judged by MapUtil.isPixelDifferent. Shots without an end location are
     * checked by their start only, and an empty list gives false.
     */
    public static boolean anyShotWithin(Projection oldMapProjection, Projection newMapProjection, List<Shot> shots) {
        if (!CollectionUtils.isEmpty(shots)) {
            for (Shot shot : shots) {
                LatLng start = MapUtil.appLocationToLatLng(shot.getStartLocation());
                if (MapUtil.isPixelDifferent(oldMapProjection.toScreenLocation(start), newMapProjection.toScreenLocation(start))) {
                    return true;
                }
                if (shot.getEndLocation() == null) {
                    continue;
                }
                LatLng end = MapUtil.appLocationToLatLng(shot.getEndLocation());
                if (MapUtil.isPixelDifferent(oldMapProjection.toScreenLocation(end), newMapProjection.toScreenLocation(end))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void showDismissableAlert(Activity activity) {
        // The single button only dismisses the dialog.
        DialogUtil.showAlertWithButtonResource(activity,
                R.string.alertMessage,
                R.string.alertButton,
                (dialog, which) -> dialog.dismiss());
    }
}
