/*
 * Shows golf shots on a Google map: either one shot passed in the launch intent, or a pageable
 * list fetched from the server for a round, a stick type and number, or a stick id.
 * onCreateActivity reads the intent extras into fields and picks a MapMode from them. loadMapMode
 * then styles the map and either shows the single shot or loads the list. Every displayed shot
 * goes through showShot, which loads the shot's club asynchronously; bindShotToMap then places the
 * tee and green markers, overlay, controls, detail labels and camera. The list, its current index
 * and the mode are shared by the pager buttons, the event handler and currentShot, which the menu,
 * share and close actions read, while sharing captures a map snapshot, composes it with overlays,
 * saves it off the main thread and hands the file path to ShareActivity.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.ContextExt;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickId;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.digitalcaddy.DeleteShotRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsResponseData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData;
import com.selvoza.golf.common.bean.request.feed.GetRepliesRequestData;
import com.selvoza.golf.common.bean.request.feed.GetRepliesResponseData;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.SpannableHelper;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.dialog.AlertDialogBuilder;
import com.raldalin.i8birdies.digitalcaddy.bag.ActionSheetDialog;
import com.raldalin.i8birdies.digitalcaddy.bag.StickSelectDialog;
import com.raldalin.i8birdies.digitalcaddy.bag.StickShotIncludeDialog;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ClubCourseFormatter;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotWeatherView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.SnapshotOverlayView;
import com.raldalin.i8birdies.digitalcaddy.shot.ShotNoteDialog;
import com.raldalin.i8birdies.digitalcaddy.util.MapGeoUtil;
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil;
import com.raldalin.i8birdies.improve.aicoach.camera.SnapshotPaths;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.BagManager;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.manager.ShotManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.share.ShareActivity;
import com.raldalin.i8birdies.share.model.ShareMedia;
import com.raldalin.i8birdies.share.model.ShareShot;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.AppsFlyerUtil;
import com.raldalin.i8birdies.util.DateFormatUtil;
import com.raldalin.i8birdies.util.DebugFlags;
import com.raldalin.i8birdies.util.DialogUtil;

import com.raldalin.i8birdies.util.CourseHoles;
import caddy.ShotPolicy;
import caddy.ShotStore;

import callback.StringConsumer;

import utils.ActivityContextUtil;
import util.DimensionUtil;
import threading.MainThread;
import com.raldalin.i8birdies.util.ToastUtil;


import com.raldalin.i8birdies.util.CollectionUtil;
import utils.NameUtil;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public class ShotMap2Activity extends GpsBaseActivity {

    private static final String TAG = "ShotMapActivity";

    /**
     * Opens a single shot from a feed message; the message id later makes onCreateActivity choose
     * FEED_SHOT and makes the shot read-only in bindShotControls.
     */
    public static void startFromFeed(BaseActivity context, Shot shot, Message message) {
        Intent intent = new Intent(context, ShotMap2Activity.class);
        intent.putExtra("SHOT", shot);
        intent.putExtra("MESSAGE_ID", message.getId());
        intent.putExtra("SHARER_ID", message.getAuthorId());
        intent.putExtra("START_ACTIVITY_FORM_FEED", true);
        context.startActivity(intent);
    }

    /**
     * Opens the shot list of a round with no SHOT extra, so onCreateActivity picks VIEW_SHOTS and
     * loadShots takes its round branch, opening on the first shot with hole index 0 or else the
     * first shot.
     */
    public static void startForRound(BaseActivity activity, LocalRoundId roundId, UserId userId) {
        Intent intent = new Intent(activity, ShotMap2Activity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("LOCAL_ROUND_ID", roundId);
        activity.startActivity(intent);
    }

    /**
     * Same round list as startForRound, but SHOT_ID makes loadShots open on that shot, and the
     * screen is started for a result with request code 1.
     */
    public static void startForShotResult(BaseActivity activity, LocalRoundId roundId, UserId userId, ShotId anchorShotId) {
        Intent intent = new Intent(activity, ShotMap2Activity.class);
        intent.putExtra("LOCAL_ROUND_ID", roundId);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("SHOT_ID", anchorShotId);
        activity.launchForResult(intent, 1);
    }

    /**
     * Opens all shots for a stick type and number; SHARER_ID is added only when the user is not
     * the signed-in one. loadShots uses its stick type and number branch only when no round id is
     * present, which holds for this launcher.
     */
    public static void startForStick(BaseActivity context, UserId userId, Stick.Type stickType, String stickNumber) {
        Intent intent = new Intent(context, ShotMap2Activity.class);
        intent.putExtra("USER_ID", userId);
        if (!SessionManager.INSTANCE.isCurrentUser(userId)) {
            intent.putExtra("SHARER_ID", userId);
        }
        intent.putExtra("STICK_TYPE", stickType);
        intent.putExtra("STICK_NUMBER", stickNumber);
        context.startActivity(intent);
    }

    /**
     * Opens the shots of one stick id positioned at shotId, started for a result with request code
     * 1. The sort_by_distance flag picks the list order in loadShots' third branch; that branch
     * unboxes the flag, so the flag must be present whenever STICK_ID is.
     */
    public static void startForStickShot(BaseActivity activity, UserId userId, ShotId shotId, StickId stickId, boolean sortByDistance) {
        Intent intent = new Intent(activity, ShotMap2Activity.class);
        intent.putExtra("STICK_ID", stickId);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("SHOT_ID", shotId);
        intent.putExtra("sort_by_distance", sortByDistance);
        activity.launchForResult(intent, 1);
    }

    /**
     * Opens the scoring context's round on the shots of a hole; localRoundId comes from the
     * scoring context, and holeIndex is matched against each shot's hole index, falling back to
     * the first shot.
     */
    public static void startForHole(BaseActivity activity, ScoringContext scoringContext, UserId userId, int holeIndex) {
        Intent intent = new Intent(activity, ShotMap2Activity.class);
        intent.putExtra("SCORING_CONTEXT", scoringContext);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("HOLE_INDEX", holeIndex);
        activity.startActivity(intent);
    }

    /**
     * Opens a round from a scoring context for another user's shots; no SHOT extra is set, so the
     * mode becomes VIEW_SHOTS.
     */
    public static void startForSharer(BaseActivity activity, ScoringContext scoringContext, UserId userId, UserId sharerId) {
        Intent intent = new Intent(activity, ShotMap2Activity.class);
        intent.putExtra("SCORING_CONTEXT", scoringContext);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("SHARER_ID", sharerId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);

        setThemeRes(ViewIds.TOOLBAR);
        setContentView(LayoutIds.SHOT_MAP);
        // Returns right after the layout is set when no user is logged in, leaving the fields,
        // listeners and event subscriptions unset.
        if (!ensureLoggedIn()) {
            return;
        }

        // HOLE_INDEX defaults to 0 when absent, so indexOfHole then looks for the first shot with
        // hole index 0.
        holeIndex = getIntent().getIntExtra("HOLE_INDEX", 0);
        scoringContext = (ScoringContext) getIntent().getSerializableExtra("SCORING_CONTEXT");
        selectedShot = (Shot) getExtra("SHOT");

        elevationNotAllowed = getIntent().getBooleanExtra("EXTRA_ELEVATION_NOT_ALLOWED", false);
        sharedMessageId = (MessageId) getExtra("MESSAGE_ID");
        userId = (UserId) getExtra("USER_ID");
        // A scoring context takes priority over the LOCAL_ROUND_ID extra as the source of the
        // round id.
        if (scoringContext != null) {
            localRoundId = scoringContext.round.getLocalId();
        } else {
            localRoundId = (LocalRoundId) getExtra("LOCAL_ROUND_ID");
        }

        initialShotId = (ShotId) getExtra("SHOT_ID");
        stickId = (StickId) getExtra("STICK_ID");
        stickType = (Stick.Type) getExtra("STICK_TYPE");
        stickNumber = (String) getExtra("STICK_NUMBER");

        setupToolbar();
        setupViews();

        pageLabel = (TextView) findViewById(ViewIds.PAGE_LABEL);
        previousButton = (ImageView) findViewById(ViewIds.PREVIOUS_BUTTON);
        nextButton = (ImageView) findViewById(ViewIds.NEXT_BUTTON);
        // Both pager buttons get press feedback here; their click handlers are set later in
        // bindShotPager, once the shot count is known.
        setPressable(previousButton);
        setPressable(nextButton);

        actionsPanel = findViewById(ViewIds.ACTIONS_PANEL);
        detailsPanel = findViewById(ViewIds.DETAILS_PANEL);

        menuButton = (ImageView) findViewById(ViewIds.MENU_BUTTON);
        backButton = (ImageView) findViewById(ViewIds.BACK_BUTTON);

        createTimeLabel = (TextView) findViewById(ViewIds.CREATE_TIME_LABEL);
        courseLabel = (TextView) findViewById(ViewIds.COURSE_LABEL);
        holeLabel = (TextView) findViewById(ViewIds.HOLE_LABEL);
        stickLabel = (TextView) findViewById(ViewIds.STICK_LABEL);
        weatherView = (ShotWeatherView) findViewById(ViewIds.WEATHER_VIEW);
        lieLabel = (TextView) findViewById(ViewIds.LIE_LABEL);
        aimLabel = (TextView) findViewById(ViewIds.AIM_LABEL);
        notesLabel = (TextView) findViewById(ViewIds.NOTES_LABEL);
        editLink = (TextView) findViewById(ViewIds.EDIT_LINK);

        // The mode comes from the extras: a SHOT with a scoring context gives CONFIRM_SHOT, a SHOT
        // with a message id gives FEED_SHOT, a SHOT with neither gives EDIT_SHOT, and no SHOT
        // gives VIEW_SHOTS. For example, startFromFeed supplies SHOT and MESSAGE_ID without a
        // scoring context, so the result is FEED_SHOT.
        if (selectedShot != null) {
            if (scoringContext != null) {
                mapMode = MapMode.CONFIRM_SHOT;
            } else if (sharedMessageId != null) {
                mapMode = MapMode.FEED_SHOT;
            } else {
                mapMode = MapMode.EDIT_SHOT;
            }
        } else {
            mapMode = MapMode.VIEW_SHOTS;
        }

        JkLog.logInfo(TAG, "mapMode=" + mapMode.name());

        // Stops before initMapView and before the event subscriptions when the map is not ready.
        if (!ensureMapReady()) {
            return;
        }

        // Pads the content container by the navigation bar height, passed as the second padding
        // argument, and only on devices that report a navigation bar.
        if (DimensionUtil.hasNavigationBar(this)) {
            int navHeight = DimensionUtil.getNavigationBarHeight(this);
            ContextExt.setPadding(findViewById(ViewIds.CONTENT_CONTAINER), 0, navHeight, 0, 0);
        }

        initMapView();

        // Round and shot updates are subscribed through subscribeAndReload, while media, unit and
        // purchase events use plain subscribe. onEvent handles the shot and purchase events, and
        // onDestroy must unsubscribe every name listed here.
        subscribeAndReload("EVENT_ROUND_UPDATED");
        subscribeAndReload("EVENT_SHOT_UPDATED");
        subscribe("EVENT_ROUND_MEDIA_MUTATED");
        subscribe("EVENT_MEASURE_UNIT_CHANGE");
        subscribe("EVENT_IAB_INVENTORY_UPDATED");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the same five event names that onCreateActivity subscribes; a name added
        // there needs to be removed here as well.
        unsubscribe("EVENT_ROUND_UPDATED");
        unsubscribe("EVENT_SHOT_UPDATED");
        unsubscribe("EVENT_ROUND_MEDIA_MUTATED");
        unsubscribe("EVENT_MEASURE_UNIT_CHANGE");
        unsubscribe("EVENT_IAB_INVENTORY_UPDATED");
    }

    private void confirmDelete(final Shot shot) {
        // Builds a delete confirmation whose click goes to onDeleteConfirmed together with the
        // index of the chosen button.
        AlertDialogBuilder dialogBuilder = DialogUtil.createDialog(this,
                getString(StringIds.DELETE_SHOT_TITLE),
                AppUtil.getString(StringIds.DELETE_SHOT_MESSAGE),
                StringIds.BUTTON_DELETE, StringIds.BUTTON_CANCEL,
                (dialog, which) -> onDeleteConfirmed(shot, dialog, which));
        // DialogUtil.createDialog can return null; in that case nothing is colored and this method
        // does nothing more.
        if (dialogBuilder == null) {
            return;
        }
        dialogBuilder.setColor(R.color.ACCENT);
    }

    private void showLoadError(boolean deleted) {
        // Hides the loading indicator first, then shows an alert whose close dismisses it and
        // finishes the activity. deleted picks the deleted-shot texts; otherwise the generic load
        // error texts are used.
        dismissLoading();
        int title = deleted ? StringIds.DELETED_TITLE : StringIds.LOAD_ERROR_TITLE;
        int message = deleted ? StringIds.DELETED_MESSAGE : StringIds.LOAD_ERROR_MESSAGE;
        DialogUtil.showAlert(this,
                title,
                message,
                (dialog, which) -> onCloseDialog(dialog, which));
    }

    /**
     * Fills the detail labels for a shot, but only while the details panel is visible.
     * bindShotControls must therefore run first to set that visibility; bindShotToMap calls the
     * two in that order, and refreshDetails calls this again for the current shot.
     */
    private void bindShotDetails(Shot shot) {
        ShotDetail detail = shot.getDetail();

        if (detailsPanel.getVisibility() == View.VISIBLE) {
            createTimeLabel.setText(DateFormatUtil.formatDateTime(shot.getCreateTimestamp()));
            courseLabel.setText(ClubCourseFormatter.format(AppUtil.getClub(shot.getClubId()),
                    shot.getCourseId()));
            holeLabel.setText(String.valueOf(shot.getHoleNumber()));
            stickLabel.setText(BagManager.stickFormatter.formatStick(
                    detail.getStickType(), detail.getStickNumber()));
            // A missing lie and ShotLie.UNKNOWN both show as a dash; only other lies get their
            // text from ShotPolicy.
            if (detail.getShotLie() == null || detail.getShotLie() == ShotLie.UNKNOWN) {
                lieLabel.setText("-");
            } else {
                lieLabel.setText(ShotPolicy.getLieText(detail.getShotLie()));
            }
            weatherView.setCondition(shot.getWeatherCondition());
            // The weather view is given the camera zoom at the moment of binding.
            weatherView.setZoom(mapView.getCameraState().zoom);
            // Weather is shown only to premium users; the purchase event handler redraws the
            // current shot, so this is evaluated again after a purchase.
            weatherView.setVisibility(IabManager.INSTANCE.isPremium() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Draws one shot once its club is loaded. It finds the hole by number among the holes of the
     * shot's course, places the markers, attaches the overlay, binds controls and labels,
     * registers camera and click listeners, and frames the camera.
     */
    private void bindShotToMap(Shot shot, Club2 club) {
        List<Hole2> holes = CourseHoles.getHolesForCourseId(club, shot.getCourseId());
        // Returns without drawing anything when the club has no hole data for this course.
        if (isHoleDataMissing(club, holes)) {
            return;
        }
        // Hole numbers are 1-based and the list is 0-based, so hole 7 is looked up at index 6. An
        // index outside the list yields null and the missing-hole error instead of an exception.
        Hole2 hole = CollectionUtil.getOrDefault(holes, shot.getHoleNumber() - 1, null);
        if (hole == null) {
            showMissingHoleError();
            return;
        }
        LatLng teeLatLng = MapGeoUtil.toLatLng(hole.getStartGeoPoint());
        LatLng centerGreenLatLng = MapGeoUtil.toLatLng(hole.getMiddleGreenGeoPoint());
        mapState.teeMarker.setVisible(true);
        mapState.teeMarker.setPosition(teeLatLng);
        mapState.greenMarker.setVisible(true);
        mapState.greenMarker.setPosition(centerGreenLatLng);

        LatLng start = MapGeoUtil.toLatLng(shot.getStartLocation());
        LatLng end = MapGeoUtil.toLatLng(shot.getEndLocation());
        LatLng aim = MapGeoUtil.toLatLng(shot.getAimPoint());
        infoPanel.setVisibility(View.VISIBLE);

        updateShotInfo(shot);
        MapViewUtil.attachOverlay(mapView, shotOverlay);

        bindShotControls(shot);
        bindShotDetails(shot);
        // In SHARE_SHOT mode, the snapshot and share start on the main thread 800 ms after this
        // binding; shareAndFinish finishes the activity once the share screen is launched.
        if (mapMode == MapMode.SHARE_SHOT) {
            MainThread.postDelayed(() -> shareAndFinish(), 800L);
        }

        // These listeners are added on every bind, so paging through shots calls the add methods
        // again on the same map view.
        mapView.addCameraMoveListener(this);
        mapView.addCameraIdleListener(this);
        mapView.addMapClickListener(this);

        // The 150 dp value is passed as bottomOffset to each MapGeoUtil camera calculation below.
        int bottomOffset = AppUtil.dp(150);
        // Without an aim point or an end point, the camera keeps the tee-to-green camera's other
        // settings. It targets the midpoint of start and end, or of start and the green center
        // when there is no end, and zooms to fit that pair, capped at 19.9. For example, a fitted
        // zoom of 20.3 becomes 19.9, while 17.2 stays 17.2.
        if (aim == null || end == null) {
            CameraPosition teeCamera = MapGeoUtil.cameraForPoints(googleMap,
                    teeLatLng, 0.0, centerGreenLatLng, 0.0,
                    MapView.VIEW_WIDTH, MapView.VIEW_HEIGHT, bottomOffset, 0.0F);
            float shotZoom = Math.min(19.9f, MapGeoUtil.cameraForPoints(googleMap,
                    start, 0.0, end == null ? centerGreenLatLng : end, 0.0,
                    MapView.VIEW_WIDTH, MapView.VIEW_HEIGHT, bottomOffset, 0.0F).zoom);
            CameraPosition camera = new CameraPosition.Builder(teeCamera)
                    .target(MapGeoUtil.midpoint(start, end != null ? end : centerGreenLatLng))
                    .zoom(shotZoom)
                    .build();
            mapView.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
        } else {
            CameraPosition camera = MapGeoUtil.fitCameraToShot(googleMap, start, end, aim,
                    MapView.VIEW_WIDTH, MapView.VIEW_HEIGHT, bottomOffset).build();
            mapView.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
        }
        // Outside EDIT_SHOT, a second animateCamera call scrolls the map vertically by the dp(80)
        // value negated.
        if (mapMode != MapMode.EDIT_SHOT) {
            float dy = AppUtil.dp(80) * -1.0F;
            mapView.animateCamera(CameraUpdateFactory.scrollBy(0.0F, dy));
        }
    }

    /**
     * Sets panel visibility from the mode, works out the read-only state, and wires the back,
     * edit, menu, aim and notes handlers to this particular shot.
     */
    private void bindShotControls(Shot shot) {
        // Both panels are hidden while a shot is being confirmed or edited.
        boolean editing = mapMode == MapMode.CONFIRM_SHOT || mapMode == MapMode.EDIT_SHOT;
        actionsPanel.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        detailsPanel.setVisibility(!editing ? View.VISIBLE : View.INVISIBLE);
        // The shot is read-only when the scoring context is in shared mode, when the shot belongs
        // to a user other than the signed-in one, or when it was opened from a feed message; any
        // one of these is enough.
        boolean readOnly = (scoringContext != null && scoringContext.isSharedMode())
                || !SessionManager.INSTANCE.getUserId().equals(shot.getUserId())
                || sharedMessageId != null;
        // Menu and edit link visibility only changes outside confirm and edit modes, so in those
        // modes both keep the state the layout or an earlier bind left them in.
        if (!editing) {
            menuButton.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            editLink.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        }

        backButton.setOnClickListener(v -> onBackClick(v));
        editLink.setOnClickListener(v -> onEditClick(shot, v));
        menuButton.setOnClickListener(v -> onMenuClick(v));
        // The aim label is a link only for writable shots that have an end location: it reads
        // ADD_TEXT without an aim point and VIEW_TEXT with one. Otherwise it shows a dash, and its
        // listener is cleared so a previous shot's handler does not stay attached.
        if (!readOnly && shot.getEndLocation() != null) {
            if (shot.getAimPoint() == null) {
                aimLabel.setText(SpannableHelper.appendResource(new SpannableStringBuilder(),
                        R.string.ADD_TEXT));
            } else {
                aimLabel.setText(SpannableHelper.appendResource(new SpannableStringBuilder(),
                        R.string.VIEW_TEXT));
            }
            aimLabel.setOnClickListener(v -> onAimClick(shot, v));
        } else {
            aimLabel.setText("-");
            aimLabel.setOnClickListener(null);
        }

        // Null or empty notes show a dash with no handler. Otherwise the notes dialog opens,
        // editable only when the shot is not read-only.
        if (Strings.isNullOrEmpty(shot.getNotes())) {
            notesLabel.setText("-");
            notesLabel.setOnClickListener(null);
        } else {
            notesLabel.setText(SpannableHelper.appendResource(new SpannableStringBuilder(),
                    R.string.VIEW_TEXT));
            boolean finalReadOnly = readOnly;
            notesLabel.setOnClickListener(v -> onNotesClick(shot, finalReadOnly, v));
        }
    }

    @Override
    protected void onEvent(String eventName, Bundle data) {
        super.onEvent(eventName, data);
        if ("EVENT_SHOT_UPDATED".equals(eventName)) {
            Shot shot = (Shot) data.getSerializable("EVENT_BUNDLE_SHOT");
            // The single shot is redrawn only when its local id matches that of the updated shot.
            if (selectedShot != null && selectedShot.getLocalId().equals(shot.getLocalId())) {
                selectedShot = shot;
                showShot(selectedShot);
            }
            // Only the first list entry with the same local id is replaced, and the shot at
            // shotIndex is redrawn even when no entry matched.
            if (!CollectionUtil.isEmpty(shots)) {
                for (int i = 0; i < shots.size(); i++) {
                    Shot s = shots.get(i);
                    if (s.getLocalId().equals(shot.getLocalId())) {
                        shots.set(i, shot);
                        break;
                    }
                }
                showShot(shots.get(shotIndex));
            }
        } else if ("EVENT_IAB_INVENTORY_UPDATED".equals(eventName)) {
            if (!CollectionUtil.isEmpty(shots)) {
                showShot(shots.get(shotIndex));
            }
        }
    }

    /**
     * Builds a one-entry info list for the shot, highlighted in confirm and edit modes, and binds
     * it to both the info view and the map through applyShotInfos.
     */
    private void updateShotInfo(Shot shot) {
        List<ShotView.ShotViewInfo> infos = Lists.newArrayList();
        boolean highlighted = (mapMode == MapMode.CONFIRM_SHOT || mapMode == MapMode.EDIT_SHOT);
        boolean visible = true;
        ShotView.ShotViewInfo info = new ShotView.ShotViewInfo(shot, false, highlighted, visible, highlighted);
        infos.add(info);
        shotInfoView.bind(mapView, infos);
        applyShotInfos(infos);
    }

    /**
     * Initializes mapState using the last known location from LocationService, showing the compass
     * only in confirm and share modes. loadMapMode runs this first, so the markers exist before
     * any shot is bound.
     */
    private void initMapState() {
        currentLocation = LocationService.getLastLocation();
        MapViewUtil.initMap(this, mapView, currentLocation, mapState);
        mapState.compassControl.setVisible(
                mapMode == MapMode.CONFIRM_SHOT || mapMode == MapMode.SHARE_SHOT);
    }

    private void onDeleteConfirmed(Shot shot, Dialog dialog, int which) {
        // The delete request is sent only when the button index is 1; the dialog is dismissed for
        // any button.
        if (which == 1) {
            ApiClient.execute(new DeleteShotRequestData(shot.getId()),
                    new DeleteShotCallback(this, getLoadingHint(), shot));
        }
        dialog.dismiss();
    }

    /**
     * Debug only: the tapped circle's tag must be a Location, whose elevation is shown in metres.
     */
    private void showElevation(com.google.android.gms.maps.model.Circle result) {
        ToastUtil.show(this, "elevation=" + ((Location) result.getTag()).getElevation() + "m");
    }

    /**
     * Runs on the main thread after the file is written: it hides the progress indicator shown
     * during capture and passes the saved path on.
     */
    private void deliverSnapshotPath(StringConsumer consumer, String path) {
        dismissProgress();
        consumer.accept(path);
    }

    /**
     * Runs on the executor thread: writes the bitmap to path, logs the milliseconds elapsed since
     * capture began, and posts the callback back to the main thread.
     */
    private static void saveSnapshotBitmap(Bitmap snapshot, String path, long startTime, Runnable callback) {
        BitmapUtil.save(snapshot, path);
        JkLog.logInfo(TAG, "Bitmap save ready: " + (System.currentTimeMillis() - startTime));
        MainThread.post(callback);
    }

    /**
     * Prepares the map for capture and asks it for a snapshot; the callback carries the start time
     * so each later stage can log its elapsed time. The method locks on the activity instance.
     */
    private synchronized void captureSnapshot(final Shot shot, final StringConsumer<String> consumer) {
        final long startTime = System.currentTimeMillis();
        prepareSnapshot();
        final GoogleMap.SnapshotReadyCallback callback = snapshot ->
                onSnapshotReady(startTime, shot, consumer, snapshot);
        mapView.takeSnapshot(callback);
    }

    /**
     * Composes the share image: draws the shot info view and the on-screen overlay onto the
     * snapshot, crops the result into a separate SnapshotOverlayView, renders that view at the
     * map's width, and saves it off the main thread.
     */
    private void onSnapshotReady(long startTime, Shot shot, StringConsumer consumer, Bitmap snapshot) {
        JkLog.logInfo(TAG, "onSnapshotReady: " + (System.currentTimeMillis() - startTime));
        int mapWidth = snapshot.getWidth();
        int mapHeight = snapshot.getHeight();

        final int extraHeight = AppUtil.dp(120);
        final SnapshotOverlayView overlayView = new SnapshotOverlayView(this);
        overlayView.bind(shot, mapView.getCameraState().zoom);

        // The canvas draws straight into the snapshot bitmap, so the later crop already contains
        // the info view and the overlay, both drawn at the top-left corner.
        Canvas canvas = new Canvas(snapshot);
        Bitmap shotInfoViewBitmap = BitmapUtil.captureView(shotInfoView);
        if (shotInfoViewBitmap != null) {
            canvas.drawBitmap(shotInfoViewBitmap, 0, 0, null);
        }
        // shotOverlay is the on-screen overlay; the local overlayView declared above is
        // a separate SnapshotOverlayView used only for the shared image.
        Bitmap overlay = BitmapUtil.captureView(shotOverlay);
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }

        // The crop drops extraHeight rows from both the top and the bottom. For example, a
        // 1200-pixel-high snapshot with an extraHeight of 300 keeps rows 300 through 899, a height
        // of 600. The snapshot must be taller than twice extraHeight, because createBitmap rejects
        // a height of zero or less.
        overlayView.setMapBitmap(Bitmap.createBitmap(snapshot, 0, extraHeight,
                mapWidth, mapHeight - extraHeight * 2));
        final Bitmap result = BitmapUtil.captureView(overlayView, mapWidth, 0);
        JkLog.logInfo(TAG, "Bitmap draw ready: " + (System.currentTimeMillis() - startTime));

        // Each snapshot gets a unique file name, so repeated shares write separate files.
        final String path = SnapshotPaths.path(NameUtil.uniqueName() + "_snapshot.png");
        final Runnable consumerTask = () -> deliverSnapshotPath(consumer, path);
        final Runnable saveTask = () -> saveSnapshotBitmap(result, path, startTime, consumerTask);
        // Saving runs on the shared executor; saveSnapshotBitmap then posts consumerTask to the
        // main thread, which delivers the path.
        ActivityContextUtil.executor.submit(saveTask);
    }

    /**
     * Shots that ShotPolicy does not treat as editable are shared as plain media tagged with the
     * SHOT campaign; editable ones are shared as a ShareShot carrying the shot. share is true only
     * when called from shareAndFinish, which closes this screen after launching the share.
     */
    private void shareShot(Shot shot, boolean share, String imagePath) {
        if (!ShotPolicy.isEditable(shot)) {
            ShareMedia media = new ShareMedia(imagePath, AppsFlyerUtil.Campain.SHOT);
            ShareActivity.launcher.start(this, media);
        } else {
            ShareShot shareShot = new ShareShot(shot, imagePath);
            ShareActivity.launcher.start(this, shareShot);
        }
        if (share) {
            finish();
        }
    }

    @Override
    protected void loadMapMode() {
        initMapState();
        if (mapMode == MapMode.CONFIRM_SHOT) {
            MapViewUtil.applyStyle(mapView, CONFIRM_STYLE);
            showShot(selectedShot);
        } else if (mapMode == MapMode.EDIT_SHOT || mapMode == MapMode.SHARE_SHOT) {
            MapViewUtil.applyStyle(mapView, CONFIRM_STYLE);
            showShot(selectedShot);
        } else if (mapMode == MapMode.FEED_SHOT) {
            // A feed shot is a single page, so the label is fixed at 1/1 and no pager handlers are
            // bound.
            pageLabel.setText("1/1");
            pageLabel.setVisibility(View.VISIBLE);
            MapViewUtil.applyStyle(mapView, VIEW_STYLE);
            loadFeedShot(sharedMessageId, selectedShot);
        } else if (mapMode == MapMode.VIEW_SHOTS) {
            MapViewUtil.applyStyle(mapView, VIEW_STYLE);
            loadShots();
        }
        // Elevation readouts are wired up only when the debug flag is on.
        if (DebugFlags.ELEVATION_DEBUG) {
            mapView.setOnElevationListener(result -> showElevation(result));
        }
    }

    /**
     * Does nothing when messageId is null. Otherwise it checks that the message still exists with
     * a shot, then shows the shot that came with the intent, unchanged, rather than the server
     * copy.
     */
    private void loadFeedShot(MessageId messageId, Shot shot) {
        if (messageId != null) {
            ApiClient.execute(new GetRepliesRequestData(messageId, true), new ApiCallback() {
                @Override
                protected void onError(ApiRequest request, AbsException error) {
                    super.onError(request, error);
                    showLoadError(false);
                }

                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    GetRepliesResponseData result = (GetRepliesResponseData) response.getApiResponseData();
                    // A deleted message, or a topic without a shot, shows the deleted dialog and
                    // posts EVENT_SHOT_DELETED carrying the intent's shot.
                    if (result.isDeleted() || result.getTopicMessage().getTopic().getShot() == null) {
                        showLoadError(true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EVENT_BUNDLE_SHOT", shot);
                        EventBus.registry.post("EVENT_SHOT_DELETED", bundle);
                    } else {
                        showShot(shot);
                    }
                }
            });
        }
    }

    /**
     * Picks one request according to which extras are present, in this order: round id, then stick
     * type and number, then stick id with an initial shot id; with none of these, nothing is
     * requested. Each success path fills shots, picks shotIndex, binds the pager and shows that
     * shot, and an empty result shows the load error.
     */
    private void loadShots() {
        if (localRoundId != null) {
            GetRoundShotsRequestData request = new GetRoundShotsRequestData(userId, localRoundId);
            request.setSharerId(sharerId);
            ApiClient.execute(request, new ApiCallback() {
                @Override
                protected void onError(ApiRequest request, AbsException error) {
                    super.onError(request, error);
                    dismissLoading();
                    showLoadError(false);
                }

                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    GetRoundShotsResponseData result = (GetRoundShotsResponseData) response.getApiResponseData();
                    // Only the first RoundShots entry is read; any further entries are ignored.
                    List<GetRoundShotsResponseData.RoundShots> shotsList = result.getRoundShots();
                    shots = Lists.newArrayList();
                    if (!CollectionUtil.isEmpty(shotsList)) {
                        List<Shot> list = shotsList.get(0).getShots();
                        if (!CollectionUtil.isEmpty(list)) {
                            // A non-empty server list is cached in ShotManager before filtering
                            // and then narrowed to this round; an empty reply leaves an empty
                            // list.
                            shots = list;
                            ShotManager.INSTANCE.cacheShots(list);
                        }
                    }
                    shots = ShotManager.INSTANCE.filter(shots, localRoundId);
                    if (CollectionUtil.isEmpty(shots)) {
                        showLoadError(false);
                        return;
                    }
                    // A requested shot id takes precedence over the hole index, and either lookup
                    // falls back to index 0 when nothing matches.
                    if (initialShotId != null) {
                        shotIndex = indexOfShot(shots, initialShotId);
                    } else {
                        shotIndex = indexOfHole(shots, holeIndex);
                    }
                    bindShotPager();
                    showShot(shots.get(shotIndex));
                }
            });
        } else if (stickType != null && stickNumber != null) {
            GetStickShotsRequestData request = new GetStickShotsRequestData(userId, stickType, stickNumber);
            ApiClient.execute(request, new ApiCallback() {
                @Override
                protected void onError(ApiRequest request, AbsException error) {
                    super.onError(request, error);
                    dismissLoading();
                    showLoadError(false);
                }

                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    GetStickShotsResponseData result = (GetStickShotsResponseData) response.getApiResponseData();
                    List<GetStickShotsResponseData.StickShots> stickShots = result.getStickShots();
                    shots = Lists.newArrayList();
                    if (!CollectionUtil.isEmpty(stickShots)) {
                        // As in the round branch, only the first StickShots entry is used.
                        shots = stickShots.get(0).getShots();
                    }
                    shots = ShotManager.INSTANCE.filter(shots, new Stick.StickTypeAndNumber(stickType, stickNumber));

                    if (CollectionUtil.isEmpty(shots)) {
                        showLoadError(false);
                        return;
                    }
                    // Lists fetched by stick type and number always open on their first shot.
                    shotIndex = 0;
                    bindShotPager();
                    showShot(shots.get(shotIndex));
                }
            });
        } else if (stickId != null && initialShotId != null) {
            GetStickShotsRequestData request = new GetStickShotsRequestData(userId, stickId);
            ApiClient.execute(request, new ApiCallback() {
                @Override
                protected void onError(ApiRequest request, AbsException error) {
                    super.onError(request, error);
                    dismissLoading();
                    showLoadError(false);
                }

                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    GetStickShotsResponseData result = (GetStickShotsResponseData) response.getApiResponseData();
                    List<GetStickShotsResponseData.StickShots> stickShots = result.getStickShots();
                    shots = Lists.newArrayList();
                    if (!CollectionUtil.isEmpty(stickShots)) {
                        shots = stickShots.get(0).getShots();
                    }

                    shots = ShotManager.INSTANCE.filter(shots, stickId);
                    // The flag is read from the intent only here, after the reply arrives, and is
                    // unboxed from the Boolean extra.
                    boolean sortByDistance = (Boolean) getExtra("sort_by_distance");
                    if (sortByDistance) {
                        Collections.sort(shots, (Shot shot1, Shot shot2) ->
                                compareByDistance(shot1, shot2));
                    } else {
                        Collections.sort(shots, (Shot shot1, Shot shot2) ->
                                compareByTime(shot1, shot2));
                    }
                    // Sorting runs before the empty check; sorting an empty list changes nothing,
                    // so the check still catches it.
                    if (CollectionUtil.isEmpty(shots)) {
                        showLoadError(false);
                        return;
                    }
                    if (initialShotId != null) {
                        shotIndex = indexOfShot(shots, initialShotId);
                    } else {
                        shotIndex = indexOfHole(shots, holeIndex);
                    }
                    bindShotPager();
                    showShot(shots.get(shotIndex));
                }

                // Sorts longest distance first.
                private int compareByDistance(Shot shot1, Shot shot2) {
                    return Double.compare(shot2.getDistance(), shot1.getDistance());
                }

                // Arguments go in as (shot2, shot1), which reverses Long.compare's own order,
                // matching the distance comparator.
                private int compareByTime(Shot shot1, Shot shot2) {
                    return Long.compare(shot2.getCreateTimestamp(), shot1.getCreateTimestamp());
                }

            });
        }
    }

    /**
     * Shows the pager arrows only when there is more than one shot, and sets their handlers. The
     * handlers capture the count at bind time, so this runs again after every reload. Label
     * example: shotIndex 2 of 5 shots reads 3/5.
     */
    final void bindShotPager() {
        int shotCount = CollectionUtil.isEmpty(shots) ? 0 : shots.size();
        previousButton.setVisibility(shotCount > 1 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(shotCount > 1 ? View.VISIBLE : View.INVISIBLE);
        previousButton.setOnClickListener(view -> showPreviousShot(shotCount, view));
        nextButton.setOnClickListener(view -> showNextShot(shotCount, view));

        pageLabel.setText((shotIndex + 1) + "/" + shotCount);
        pageLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for drawing any shot: stores shots that have a server id in ShotStore, loads the
     * round, then loads the club asynchronously; the drawing itself happens in onClubLoaded.
     */
    final void showShot(Shot shot) {
        if (shot.getId() != null) {
            ShotStore.INSTANCE.save(shot);
        }
        loadRound(shot.getLocalRoundId(), shot.getClubId(), shot.getCourseId());
        loadClub(shot.getClubId(), club -> onClubLoaded(shot, club));
    }

    /**
     * Keeps the loaded club in a field, hides the loading indicator and draws the shot.
     */
    private void onClubLoaded(Shot shot, Club2 club) {
        this.club = club;
        dismissLoading();
        bindShotToMap(shot, this.club);
    }

    /**
     * Returns the first shot whose hole index equals holeIndex, or 0 when none does, so an
     * unmatched hole opens the first shot.
     */
    private int indexOfHole(List<Shot> shots, int holeIndex) {
        for (int i = 0; i < shots.size(); i++) {
            if (shots.get(i).getHoleIndex() == holeIndex) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the position of the shot with that id, or 0 when the id is null or not in the list.
     */
    private int indexOfShot(List<Shot> shots, ShotId shotId) {
        for (int i = 0; i < shots.size(); i++) {
            if (shotId != null && shotId.equals(shots.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Single-shot modes return selectedShot. VIEW_SHOTS returns the list entry at shotIndex, or
     * null when the list is null or empty or the index is past its end.
     */
    private Shot currentShot() {
        if (mapMode == MapMode.CONFIRM_SHOT || mapMode == MapMode.SHARE_SHOT
                || mapMode == MapMode.EDIT_SHOT || mapMode == MapMode.FEED_SHOT) {
            return selectedShot;
        } else if (mapMode == MapMode.VIEW_SHOTS) {
            if (CollectionUtil.isEmpty(shots) || shotIndex >= shots.size()) {
                return null;
            } else {
                return shots.get(shotIndex);
            }
        }
        return null;
    }

    private void onBackClick(View view) {
        onCloseRequested();
    }

    /**
     * Both the toolbar back button and the system back key come here, and only CONFIRM_SHOT saves
     * the shot before finishing.
     */
    private void onCloseRequested() {
        if (mapMode == MapMode.CONFIRM_SHOT) {
            confirmThen(() -> finish());
        } else {
            finish();
        }
    }

    /** The shot to confirm is kept (stored on the device), then the given step runs. */
    private void confirmThen(Runnable then) {
        Shot shot = currentShot();
        // A null current shot skips the save, but the follow-up step still runs.
        if (shot != null) {
            ShotManager.INSTANCE.saveShot(shot);
        }
        then.run();
    }

    /**
     * Editing opens ShotEditActivity only for shots that ShotPolicy marks editable; other shots
     * get the policy's not-allowed message.
     */
    private void onEditClick(Shot shot, View view) {
        if (ShotPolicy.isEditable(shot)) {
            ShotEditActivity.launcher.startEdit(this, shot);
        } else {
            ShotPolicy.showNotAllowed(this);
        }
    }

    private void onMenuClick(View view) {
        if (currentShot() != null) {
            showActionMenu(currentShot());
        }
    }

    /**
     * Opens the aim editor for editable shots and otherwise shows the not-allowed message, the
     * same check onEditClick makes.
     */
    private void onAimClick(Shot shot, View view) {
        if (ShotPolicy.isEditable(shot)) {
            ShotEditActivity.launcher.startAim(this, shot, true);
        } else {
            ShotPolicy.showNotAllowed(this);
        }
    }

    private void onNotesClick(Shot shot, boolean readOnly, View view) {
        ShotNoteDialog dialog = new ShotNoteDialog(this, shot, !readOnly);
        dialog.show();
    }

    /**
     * Steps back one shot, wrapping from the first to the last: with shotCount 4 and shotIndex 0,
     * the new index is 3. showShot starts before shotIndex changes, but its drawing waits for the
     * club load callback.
     */
    private void showPreviousShot(int shotCount, View view) {
        int index = shotIndex;
        if (index - 1 >= 0) {
            index--;
        } else {
            index = shotCount - 1;
        }
        showShot(shots.get(index));
        shotIndex = index;
        pageLabel.setText((shotIndex + 1) + "/" + shotCount);
    }

    /**
     * Steps forward one shot, wrapping from the last to the first: with shotCount 4 and shotIndex
     * 3, the index becomes 0 and the label reads 1/4.
     */
    private void showNextShot(int shotCount, View view) {
        int index = shotIndex;
        if (index + 1 < shotCount) {
            index++;
        } else {
            index = 0;
        }
        showShot(shots.get(index));
        shotIndex = index;
        pageLabel.setText((shotIndex + 1) + "/" + shotCount);
    }

    /**
     * Says how the screen was opened, which determines its map style, panel visibility,
     * editability and whether it pages through a list.
     */
    public enum MapMode {
        CONFIRM_SHOT,
        SHARE_SHOT,
        EDIT_SHOT,
        VIEW_SHOTS,
        FEED_SHOT,
    }

    @Override
    public void onBackPressed() {
        onCloseRequested();
    }

    private void onDeleteClick(Shot shot, View view) {
        if (ShotPolicy.isEditable(shot)) {
            confirmDelete(shot);
        } else {
            ShotPolicy.showNotAllowed(this);
        }
    }

    private void onCloseDialog(Dialog dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Including a shot needs wind data usable for true distance, an end location and a positive
     * distance. A shot lacking any of these opens the stick selection dialog instead; after an
     * include, the shot list is reloaded.
     */
    private void onIncludeClick(Shot shot, View view) {
        final boolean canIncludeShot = shot.isWindAvailableForTrueDistance()
                && shot.getEndLocation() != null
                && shot.getDistance() > 0;
        if (canIncludeShot) {
            StickShotIncludeDialog dialog = new StickShotIncludeDialog(this, shot, () -> reloadShots());
            dialog.show();
        } else {
            new StickSelectDialog(this).show();
        }
    }

    /**
     * Adapts loadShots to the Unit-returning callback that the include dialog takes.
     */
    private Unit reloadShots() {
        loadShots();
        return null;
    }

    private void onShareClick(View view) {
        if (currentShot() != null) {
            shareCurrentShot(currentShot(), false);
        }
    }

    private void shareAndFinish() {
        if (currentShot() != null) {
            shareCurrentShot(currentShot(), true);
        }
    }

    private void shareCurrentShot(Shot shot, final boolean share) {
        captureSnapshot(shot, imagePath -> shareShot(shot, share, imagePath));
    }

    /**
     * Include is offered only to premium users. Share is offered only when the shot belongs to the
     * signed-in user, was not opened from a feed and is not in shared mode. Delete is always
     * listed, and onDeleteClick checks editability.
     */
    private void showActionMenu(final Shot shot) {
        ActionSheetDialog.ActionSheet sheet = new ActionSheetDialog.ActionSheet(this);
        if (IabManager.INSTANCE.isPremium()) { // This feature is premium feature
            sheet.add(StringIds.ACTION_INCLUDE, view -> onIncludeClick(shot, view));
        }
        boolean readOnly = (scoringContext != null && scoringContext.isSharedMode());
        if (!readOnly && SessionManager.INSTANCE.getUserId().equals(shot.getUserId())
                && sharedMessageId == null) {
            sheet.add(StringIds.ACTION_SHARE, view -> onShareClick(view));
        }

        sheet.addDestructive(StringIds.ACTION_DELETE, view -> onDeleteClick(shot, view));
        sheet.show();
    }

    @Override
    protected void refreshInfoViews() {
        shotInfoView.setVisibility(MapViewUtil.isHidden(mapView)
                ? View.INVISIBLE : View.VISIBLE);
        List<ShotView.ShotInfo> infos = shotInfoView.getShotInfos();
        shotInfoView.bind(mapView, infos);
        applyShotInfos(infos);
    }

    @Override
    protected void refreshDetails() {
        if (currentShot() != null) {
            bindShotDetails(currentShot());
        }
    }

    /**
     * The single shot from the SHOT extra, replaced when a matching EVENT_SHOT_UPDATED arrives;
     * currentShot returns it in every mode except VIEW_SHOTS.
     */
    private volatile Shot selectedShot;
    private TextView pageLabel;

    private ImageView previousButton;
    private ImageView nextButton;

    private View actionsPanel;
    private View detailsPanel;

    private ImageView menuButton;
    private ImageView backButton;

    private TextView createTimeLabel;
    private TextView courseLabel;
    private TextView holeLabel;
    private TextView stickLabel;
    private ShotWeatherView weatherView;
    private TextView lieLabel;
    private TextView aimLabel;
    private TextView notesLabel;
    private TextView editLink;

    /**
     * Set once in onCreateActivity; it drives the map style, panel visibility, camera framing and
     * close behaviour.
     */
    MapMode mapMode;

    /**
     * The pageable list for VIEW_SHOTS, replaced on every load and updated in place on shot
     * events. shotIndex is its current position and must stay within its bounds for the pager and
     * event handlers.
     */
    List<Shot> shots;
    int shotIndex;

    private MessageId sharedMessageId;
    /**
     * The shot to open first, read from SHOT_ID; together with stickId, it is also required for
     * the stick id branch of loadShots.
     */
    private ShotId initialShotId;
    private StickId stickId;
    private UserId userId;
    private LocalRoundId localRoundId;
    private Stick.Type stickType;
    private String stickNumber;
}
