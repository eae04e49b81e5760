package aim;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.digitalcaddy.gps.ShotEditActivity;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.ShotManager;
import com.raldalin.i8birdies.manager.upload.AddShotsUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.scoring.ScoringState;
import com.raldalin.i8birdies.scoring.ScoringStateKt;

import app.event.EventBus2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shot tracking on the hole map. It keeps the round's shots by hole, draws the shots of the shown
 * hole (or the shot being tracked) in the shot overlay, and runs one tracked shot at a time: the
 * shot starts where the player stands and, unless its end was dragged to the aim, its end follows
 * the player until it is saved, deleted or cancelled.
 */
public class ShotTrackingController {

    private final MapView mapView;
    /** The round's shots by hole index, each list in creation order (see MapViewUtil.updateShotList). */
    private final Map<Integer, List<Shot>> shotListMap = Maps.newHashMap();
    private ShotView shotOverlay;
    private Marker playerMarker;
    /** The shot being tracked, not saved yet; null when nothing is tracked. */
    private Shot trackingShot;
    /** The tracked shot's end was placed at the aim; it then no longer follows the player. */
    private boolean endPlaced;
    private boolean estimateEnabled = true;

    public ShotTrackingController(MapView mapView) {
        this.mapView = mapView;
    }

    /** The overlay drawing the shots on the map; made and added over the map on first use. */
    public ShotView getShotButton() {
        if (shotOverlay == null) {
            Context context = mapView.getContext();
            shotOverlay = new ShotView(context, null);
            shotOverlay.setOnClickShotListener(shotInfo -> {
                if (shotInfo != null) {
                    editShot(shotInfo.shot);
                }
            });
            mapView.addView(shotOverlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return shotOverlay;
    }

    /** The marker of where the tracked shot was hit; hidden while nothing is tracked. */
    public void createPlayerMarker() {
        GoogleMap googleMap = mapView.getGoogleMap();
        if (googleMap == null) {
            return;
        }
        if (playerMarker != null) {
            playerMarker.remove();
        }
        LatLng position = LocationService.getLastLatLng();
        playerMarker = googleMap.addMarker(new MarkerOptions()
                .position(position == null ? new LatLng(0, 0) : position)
                .anchor(0.5f, 0.5f)
                .visible(false));
    }

    /** The round's shots by hole index; shot events update it in place. */
    public Map<Integer, List<Shot>> getShotList() {
        return shotListMap;
    }

    /** The saved shots of the hole shown. */
    public List<Shot> getHoleShots() {
        List<Shot> shots = shotListMap.get(mapView.getHoleIndex());
        return shots == null ? Lists.newArrayList() : shots;
    }

    /** As getHoleShots. */
    public List<Shot> getShots() {
        return getHoleShots();
    }

    /** The shot being tracked alone, or no shot. */
    public List<Shot> getTrackingShots() {
        return trackingShot == null ? Lists.newArrayList() : Lists.newArrayList(trackingShot);
    }

    public Shot getPendingShot() {
        return trackingShot;
    }

    public Shot getCurrentShot() {
        return trackingShot;
    }

    public Shot currentShot() {
        return trackingShot;
    }

    public boolean isShotTracking() {
        return trackingShot != null || ScoringStateKt.isShotTracking(mapView.getScoringState());
    }

    /** The estimate card shows while the user has not closed it and no shot is tracked. */
    public boolean isShotHintShown() {
        return estimateEnabled && trackingShot == null;
    }

    /** The user closed the estimate card: it stays closed on this map. */
    public void disableEstimate() {
        estimateEnabled = false;
        refresh();
    }

    /**
     * Puts the round's shots together: the stored or server shots, and the pending (not yet
     * uploaded) shots of the round over them, keyed by local id. Then redraws.
     */
    public void mergeShots(LocalRoundId roundId, List<Shot> pendingShots, List<Shot> shots) {
        Map<LocalShotId, Shot> merged = Maps.newLinkedHashMap();
        if (shots != null) {
            for (Shot shot : shots) {
                merged.put(shot.getLocalId(), shot);
            }
        }
        if (pendingShots != null) {
            for (Shot shot : pendingShots) {
                if (roundId.equals(shot.getLocalRoundId())) {
                    merged.put(shot.getLocalId(), shot);
                }
            }
        }
        shotListMap.clear();
        for (Shot shot : merged.values()) {
            if (shot.isDeletedInRound()) {
                continue;
            }
            List<Shot> holeShots = shotListMap.get(shot.getHoleIndex());
            if (holeShots == null) {
                holeShots = Lists.newArrayList();
                shotListMap.put(shot.getHoleIndex(), holeShots);
            }
            holeShots.add(shot);
        }
        for (List<Shot> holeShots : shotListMap.values()) {
            Collections.sort(holeShots, ShotManager.createTimeOrder);
        }
        refresh();
    }

    /**
     * Starts tracking a shot from where the player stands. With the aim dragged, the shot ends at
     * the aim marker; else its end follows the player. Nothing happens while a shot is tracked.
     */
    public void startTrackShot(boolean dragAim) {
        if (trackingShot != null) {
            return;
        }
        LatLng position = LocationService.getLastLatLng();
        Marker aimMarker = mapView.getMarkersLines() == null ? null : mapView.getMarkersLines().aimMarker;
        LatLng end = dragAim && aimMarker != null ? aimMarker.getPosition() : position;
        Shot shot = mapView.calculateShot(null, end);
        if (shot == null) {
            return;
        }
        trackingShot = shot;
        endPlaced = dragAim && aimMarker != null;
        mapView.notifyScoringStateChanged(endPlaced ? ScoringState.TRACKING_SHOT : ScoringState.AUTO_TRACK_SHOT);
        refresh();
    }

    /** While the end follows the player, the tracked shot ends where the player now is. */
    public void updatePlayerLocation(LatLng previousPosition, LatLng position) {
        if (trackingShot == null || endPlaced || position == null) {
            return;
        }
        trackingShot.setEndLocation(MapUtil.latLngToLocation(position));
        refresh();
    }

    /** The start point was moved: the tracked shot is redrawn from it. */
    public void onTeeMoved() {
        refresh();
    }

    /** Opens the shot editor for the shot. */
    public void editShot(Shot shot) {
        if (shot != null && mapView.getContext() instanceof BaseActivity) {
            ShotEditActivity.Companion.start((BaseActivity) mapView.getContext(), shot);
        }
    }

    /**
     * Stores the shot, queues its upload and tells the listeners (the map adds it to its hole
     * through the event), then runs onSaved.
     */
    public void saveShot(Shot shot, Runnable onSaved) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_BUNDLE_SHOT", shot);
        EventBus2.post("EVENT_SHOT_CONFIRMED", bundle);
        UploadManager.instance.addTask(new AddShotsUploadTask(Lists.newArrayList(shot)));
        ShotManager.INSTANCE.saveShot(shot);
        if (onSaved != null) {
            onSaved.run();
        }
    }

    /** Tracking ends; the unsaved shot is dropped. The map goes back to scoring when asked. */
    public void finishTrackShot(boolean backToScoring) {
        trackingShot = null;
        endPlaced = false;
        if (backToScoring) {
            mapView.notifyScoringStateChanged(ScoringState.SCORING);
        }
        refresh();
    }

    /** The tracked shot is dropped and the map goes back to scoring. */
    public void cancelShot() {
        finishTrackShot(true);
    }

    /**
     * Stops tracking: with keepShot the shot is saved as it stands, else dropped. With
     * keepScoringState the map stays in its state, else it goes back to scoring.
     */
    public void stopTracking(boolean keepShot, boolean keepScoringState) {
        Shot shot = trackingShot;
        if (keepShot && shot != null) {
            saveShot(shot, null);
        }
        finishTrackShot(!keepScoringState);
    }

    /** Hides the shots and the tracked shot's marker (while the camera flies to a hole). */
    public void hide() {
        getShotButton().setVisibility(View.INVISIBLE);
        if (playerMarker != null) {
            playerMarker.setVisible(false);
        }
    }

    /** Redraws the shots and shows the marker of the tracked shot's start. */
    public void refresh() {
        if (playerMarker != null) {
            LatLng start = trackingShot == null ? null : MapUtil.appLocationToLatLng(trackingShot.getStartLocation());
            if (start != null) {
                playerMarker.setPosition(start);
            }
            playerMarker.setVisible(start != null);
        }
        if (mapView.getGoogleMap() != null) {
            mapView.updateShotButton();
        }
    }
}
