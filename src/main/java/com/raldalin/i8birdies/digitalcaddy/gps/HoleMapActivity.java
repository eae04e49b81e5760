/*
 * Map screen that replays one hole shared in a feed message. start passes the Message, and onInit2
 * reads the hole index, hole number and local round id from its topic. Once onMapReady runs, it
 * loads round media and the club, then requests the shared hole; SharedHoleCallback stores the
 * result and calls showHole. showHole places the tee, green and target markers, fills the labels
 * and frames the camera. From then on, refreshes show either the recorded shots or the hole
 * layout, chosen by useShotMarkers.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elevation.DigitalCaddyHelper;
import app.elevation.MapCameraKt;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import screen.ScreenInsets;
import app.util.ViewUtils;
import app.util2.CollectionUtils;

import activityresult.ClubCourseUtils;
import activityresult.RoundUtilKt;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.view.TextViewTypefaceKt;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.play.SharedHole;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetSharedHoleRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.digitalcaddy.gps.view.CourseLabelView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.GpsRoundBriefView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MediaFrameViews;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotMaskView;
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateUtil;

import kotlin.Unit;

public class HoleMapActivity extends BaseMapActivity implements GoogleMap.OnMapClickListener {

    private Message message;
    private Hole2 hole;

    private LatLng teeLatLng;
    private LatLng frontLatLng;
    private LatLng centerLatLng;
    private LatLng backLatLng;
    private LatLng hazardLatLng;

    private GpsRoundBriefView roundBriefView;
    private TextView courseNameView;
    private TextView holeInfoView;
    private TextView closeView;

    private TextView authorView;
    private TextView distanceView;

    /**
     * Package-visible so SharedHoleCallback can set it before calling showHole, which reads it.
     */
    SharedHole sharedHole;

    /**
     * Set by onBeforeRefresh when the hole has recorded shots. While true, onBeforeRefreshAll
     * stops redrawing the hole layout.
     */
    private boolean useShotMarkers = false;

    /**
     * Each drag phase of either label, whether pressed, moved or released, redraws the hole
     * layout; a plain click does nothing.
     */
    private void setupMaskTouchListeners() {
        lastLatLng = LocationService.getLastLatLng();
        MapViewUtil.initMapViews(this, map, lastLatLng, mapViewHolder);
        mapViewHolder.aimLabel.setOnMaskTouchListener(new ShotMaskView.OnMaskTouchListener() {

            @Override
            public void onMarkerReleased(Marker marker) {
                onBeforeRefreshAll();
            }

            @Override
            public void onMarkerPressed(Marker marker) {
                onBeforeRefreshAll();
            }

            @Override
            public void onMarkerMoved(Marker marker) {
                onBeforeRefreshAll();
            }

            @Override
            public void onMarkerClicked(Marker marker) {
            }
        });
        mapViewHolder.originLabel.setOnMaskTouchListener(new ShotMaskView.OnMaskTouchListener() {
            @Override
            public void onMarkerReleased(Marker marker) {
                onBeforeRefreshAll();
            }

            @Override
            public void onMarkerPressed(Marker marker) {
                onBeforeRefreshAll();
            }

            @Override
            public void onMarkerMoved(Marker marker) {
                onBeforeRefreshAll();
            }

            @Override
            public void onMarkerClicked(Marker marker) {
            }
        });

    }

    /**
     * Needs club and sharedHole to be set already, which the load order in onMapReady and the
     * callback ensures.
     */
    final void showHole() {
        RoundBrief roundBrief = getMessage().getTopic().getSharedHole().getRoundBrief();
        CourseId courseId = roundBrief.courseId;
        UserId authorId = getMessage().getAuthorId();
        // The green is chosen by the author's position in the round's player list; an author
        // missing from the list passes -1.
        String greenName = RoundUtilKt.getGreenName(roundBrief,
                roundBrief.playerIds.indexOf(authorId));

        int teeIndex = ClubCourseUtils.findTeeIndex(club, sharedHole.getTeeName(), sharedHole.getTeeGender());
        Gender teeGender = sharedHole.getTeeGender();

        String teeName = sharedHole.getTeeName();
        // When confirmCourseMatch returns true, showHole stops here. The lambda finishes the
        // activity when invoked.
        if (confirmCourseMatch(club, courseId, () -> {
                    finish();
                    return Unit.INSTANCE;
                }
        )) return;

        // shotIndex holds the topic's hole number, assigned in onInit2.
        hole = HoleMapPoints.holeOf(club, courseId, shotIndex);

        // The five points are kept in fields because regionChanged and onBeforeRefreshAll reuse
        // them after this call.
        teeLatLng = HoleMapPoints.teeLatLng(club, hole, teeGender, teeName, greenName);
        frontLatLng = HoleMapPoints.centerLatLng(hole, greenName);
        centerLatLng = HoleMapPoints.centerOrMiddleLatLng(hole, greenName);
        backLatLng = HoleMapPoints.frontGreenLatLng(hole, greenName);
        hazardLatLng = HoleMapPoints.backGreenLatLng(hole, greenName);

        mapFrame.setVisibility(View.VISIBLE);
        // A marker tap is treated as a map tap at the marker's position. Returning true consumes
        // it, so the default marker behavior does not run.
        map.setOnMarkerClickListener(marker -> {
            HoleMapActivity.this.onMapClick(marker.getPosition());
            return true;
        });

        map.setOnMapClickListener(this);

        mapViewHolder.aimMarker.setPosition(teeLatLng);
        mapViewHolder.aimLabel.attachToMap(map, mapViewHolder.aimMarker);
        mapViewHolder.aimMarker.setVisible(true);

        mapViewHolder.endMarker.setPosition(centerLatLng);
        mapViewHolder.endMarker.setIcon(BitmapDescriptorFactory.fromResource(ResourceIds.centerMarker));
        mapViewHolder.endMarker.setVisible(true);

        // The target marker starts at frontLatLng, and onMapClick later moves it to wherever the
        // user taps.
        mapViewHolder.targetMarker.setPosition(frontLatLng);
        mapViewHolder.originLabel.attachToMap(map, mapViewHolder.targetMarker);

        courseNameView.setVisibility(View.VISIBLE);
        roundBriefView.setVisibility(View.VISIBLE);
        roundBriefView.bind(sharedHole);

        double yardage = ClubCourseUtils.getHoleYardage(club, courseId, getMessage().getTopic().getHoleNumber(), teeIndex, greenName);
        // A yardage of 0 or less hides the distance with INVISIBLE, which keeps its layout space;
        // the text is still set.
        distanceView.setVisibility(yardage > 0 ? View.VISIBLE : View.INVISIBLE);
        distanceView.setText(DigitalCaddyHelper.formatDistance(yardage));
        authorView.setText(BaseMapActivity.playerNameOf(getMessage().getAuthorId()) + ", " +
                DateUtil.instance.formatIsoDateDefault(getMessage().getTopic().getSharedHole().getRoundBrief().startTimestamp));
        courseNameView.setText(CourseLabelView.getCourseDisplayName(club, courseId));
        holeInfoView.setText(CourseLabelView.getHoleLabel(club, courseId, getMessage().getTopic().getHoleNumber(), teeGender));

        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveListener(this);
        map.setOnCameraChangeListener(this);

        // Frames the camera between the tee and center points, passing 130 dp plus the top inset
        // and 20 dp plus the bottom inset as the two pixel amounts.
        CameraPosition cameraZoomOut = MapCameraKt.cameraBetween(teeLatLng, centerLatLng, AppUtil.dpToPx(130.0F) + ScreenInsets.getTopInset(), AppUtil.dpToPx(20.0F) + ScreenInsets.getBottomInset());
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraZoomOut));
        // Order matters. On first display useShotMarkers is still false, so the layout is drawn
        // once. onBeforeRefresh may then set it true, and later layout refreshes are skipped.
        onBeforeRefreshAll();
        onBeforeRefresh();
        MediaFrameViews.positionFrameViews(map, mediaMarkers);
    }

    @Override
    protected boolean regionChanged(Projection map, Projection map2) {
        // Reports a change when the base class does, or when a label touches any of the five hole
        // points between the two projections.
        return super.regionChanged(map, map2) || MapViewUtil.isTouchingLabel(mapViewHolder, map, map2, teeLatLng, frontLatLng, centerLatLng, backLatLng, hazardLatLng);
    }

    /**
     * The extra "START_ACTIVITY_FORM_FEED" is always true from this entry point.
     */
    public static void start(BaseActivity activity, Message message) {
        Intent intent = new Intent(activity, HoleMapActivity.class);
        intent.putExtra("MESSAGE", message);
        intent.putExtra("START_ACTIVITY_FORM_FEED", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        setToolbarItems(ResourceIds2.holeMapToolbar);

        setExcludedViewIds(-1);
        setContentView(ResourceIds3.holeMap);

        // Without Play services, setup stops before the message is read or the map is touched.
        if (!checkPlayServices()) {
            return;
        }
        message = (Message) getIntent().getSerializableExtra("MESSAGE");

        bindMapViews();
        bindPanelViews();

        roundBriefView = findViewById(ResourceIds2.roundBrief);

        courseNameView = findViewById(ResourceIds2.courseName);
        TextViewTypefaceKt.applyDefaultTypeface(courseNameView);

        holeInfoView = findViewById(ResourceIds2.holeInfo);
        TextViewTypefaceKt.applyDefaultTypeface(holeInfoView);

        closeView = findViewById(ResourceIds2.close);
        closeView.setOnClickListener(view -> HoleMapActivity.this.finish());

        authorView = findViewById(ResourceIds2.author);
        distanceView = findViewById(ResourceIds2.distance);

        // shotIndex receives the hole number rather than a shot position; showHole and the
        // shared-hole request both use that number.
        holeIndex = getMessage().getTopic().getHoleIndex();
        shotIndex = getMessage().getTopic().getHoleNumber();
        localRoundId = getMessage().getTopic().getSharedHole().getRoundBrief().localRoundId;

        // If the map is not ready, the status-bar margin and secondary presenter setup below are
        // skipped.
        if (!initMapIfReady()) {
            return;
        }

        if (ViewUtils.hasStatusBar(this)) {
            // Pushes the top panel down by the status bar height so it is not drawn under it.
            int statusBarHeight = ViewUtils.getStatusBarHeight(this);

            ExtensionsKt.setMargins(findViewById(ResourceIds2.topPanel), 0, statusBarHeight, 0, 0);
        }

        startSecondaryPresenter();
    }

    public Message getMessage() {
        return message;
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Moves the target marker to the tapped point and re-anchors its label before redrawing
        // the layout.
        mapViewHolder.targetMarker.setPosition(latLng);
        mapViewHolder.originLabel.attachToMap(map, mapViewHolder.targetMarker);
        onBeforeRefreshAll();
    }

    @Override
    protected void onMapReady() {
        setupMaskTouchListeners();

        loadRoundMedias(getMessage().getTopic().getSharedHole().getRoundBrief().localRoundId);

        // The shared-hole request is sent only after the club arrives, because showHole resolves
        // tees, holes and yardage from club.
        loadClub(getMessage().getTopic().getSharedHole().getRoundBrief().clubId, club -> {
                    HoleMapActivity.this.club = club;
                    ApiManager.sendRequest(new GetSharedHoleRequestData(getMessage().getAuthorId(), localRoundId, getMessage().getTopic().getHoleNumber(), getMessage().getTopic().getHoleIndex()), new SharedHoleCallback(HoleMapActivity.this));
                }

        );
    }

    @Override
    protected void onCameraUpdated() {
        // Camera moves shift marker screen positions, so both labels are re-anchored. The null
        // checks cover calls made before the map views are bound.
        if (mapViewHolder != null) {
            if (mapViewHolder.aimMarker != null) {
                mapViewHolder.aimLabel.attachToMap(map, mapViewHolder.aimMarker);
            }
            if (mapViewHolder.targetMarker != null) {
                mapViewHolder.originLabel.attachToMap(map, mapViewHolder.targetMarker);
            }
        }
    }

    @Override
    protected void onBeforeRefresh() {
        // Reads shots for holeIndex, which SharedHoleCallback fills. The shot view is hidden while
        // the map is zoomed out.
        shotView.updateShots(map, shotsByHole.get(holeIndex), true);
        shotView.setVisibility(MapViewUtil.isZoomedOut(map) ? View.INVISIBLE : View.VISIBLE);

        if (!CollectionUtils.isNullOrEmpty(shotView.getShots())) {
            MapViewUtil.updateVisibility(mapViewHolder, true, false);
            useShotMarkers = true;
        } else {
            useShotMarkers = false;
        }
        // The shot frame follows the shot view's visibility.
        shotFrame.setVisibility(shotView.getVisibility());
    }

    @Override
    protected void onBeforeRefreshAll() {

        // Once shots are shown, the simple hole layout is not redrawn.
        if (useShotMarkers) return;

        MapViewUtil.updateHoleLayout(map, mapViewHolder, teeLatLng, frontLatLng, centerLatLng, backLatLng, hazardLatLng,
                mapViewHolder.aimMarker.getPosition(), MapViewUtil.LabelStyle.Simple, false, weatherCondition, hasLoaded, null);
    }
}
