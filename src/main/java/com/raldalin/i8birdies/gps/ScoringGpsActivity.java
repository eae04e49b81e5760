/*
 * Shows one golf hole at a time on a map, with the player's fix, a start, aim and pin marker, and
 * distance labels drawn along the lines between them. Creation takes either a round or a club from
 * the intent, may load the club and live pin points over the API, and then waits for two map
 * fragments: the shown map holds every marker, line and label, while the second map is only moved
 * to work out each hole's camera framing. Each hole's geometry and markers are built on first use
 * into a HoleState and cached by display index. Location fixes, map taps, camera moves and the
 * orientation sensor all lead into updateForHole and updateLines, which move the aim marker, lines
 * and labels. Compass mode turns the camera to the sensor heading and locks most gestures until
 * confirm is pressed again.
 */
package com.raldalin.i8birdies.gps;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import app.dialog2.ItemClickListener;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.AlertHelper;
import com.selvoza.framework.util.Callback;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.course.GetClubLivePinPointsRequestData;
import com.selvoza.golf.common.bean.request.course.GetClubLivePinPointsResponseData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.AppConfig;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.location.LocationListener;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.IntroductionUtil;
import com.raldalin.i8birdies.view.round.GpsCompassView;
import com.raldalin.i8birdies.view.round.ScoringTitleView;

import java.util.List;
import java.util.Map;

/**
 * Gets fixes through onLocationChanged while resumed, because onResume starts the shared location
 * manager with this activity as listener and onPause stops it.
 */
public class ScoringGpsActivity extends BaseActivity implements LocationListener {

    /**
     * When true, each new hole outline is also drawn as a polygon and every camera change is
     * logged.
     */
    private static final boolean DEBUG_MODE = AppConfig.DEBUG;

    /**
     * Screen distance in pixels within which isMarkerNearPin snaps the aim onto the pin; 10 dp, so
     * 20 px on a screen with 2 px per dp.
     */
    private static final int markerTouchRadius = ViewHelper.dpToPx(AppUtil.appContext, 10.0F);

    /**
     * Right edge in pixels that isOffScreen and clipToEdge keep a label's screen point within.
     */
    private static final int screenWidth = AppUtil.displayMetrics.widthPixels;

    /**
     * Top limit for label points; with 2 px per dp this is 88 + 46 = 134 px from the top.
     */
    private static final int topBound = AppUtil.dpToPx(44.0F) + AppUtil.dpToPx(23.0F);

    /**
     * Bottom limit for label points; with 2 px per dp on a 1920 px tall display this is 1920 - 120
     * - 46 = 1754 px.
     */
    private static final int bottomBound = AppUtil.displayMetrics.heightPixels - AppUtil.dpToPx(60.0F) - AppUtil
            .dpToPx(23.0F);


    /**
     * Added hidden at the first location; isMarkerNearPin moves it onto the pin and
     * getCompassDegrees may aim the compass at it.
     */
    Marker currentMarker;

    /**
     * Follows every GPS fix in onLocationChanged and is the only marker drawn with its own icon at
     * the player's position.
     */
    Marker targetMarker;

    /**
     * Line from the origin (player or start marker) to the aim point; hidden while within 30 m of
     * the pin and in compass mode.
     */
    private Polyline frontLine;

    /**
     * Line from the aim point to the pin, or straight from the origin to the pin once within 30 m;
     * hidden in compass mode.
     */
    private Polyline backLine;

    /**
     * Each label below is a marker whose icon is re-made from a fixed-size bitmap after drawLabel
     * paints into the canvas wrapping that bitmap, so each canvas must stay paired with its own
     * bitmap; this one shows the distance from the origin to the aim.
     */
    private Marker middleLabelMarker;

    private Canvas middleLabelCanvas;

    private Bitmap middleLabelBitmap;

    /**
     * Shows the distance from the aim to the pin, or from the origin to the pin once within 30 m;
     * hidden when that distance is zero or less.
     */
    private Marker farLabelMarker;

    private Canvas farLabelCanvas;

    private Bitmap farLabelBitmap;

    /**
     * Shows the distance from the origin to the pin, tagged as to pin or to middle; updateLines
     * shows it only while the middle label is hidden.
     */
    private Marker pinLabelMarker;

    private Canvas pinLabelCanvas;

    private Bitmap pinLabelBitmap;

    /**
     * Front and back green labels appear only when the aim sits on the pin, and only for holes
     * that define those green points.
     */
    private Marker frontLabelMarker;

    private Canvas frontLabelCanvas;

    private Bitmap frontLabelBitmap;

    private Marker backLabelMarker;

    private Canvas backLabelCanvas;

    private Bitmap backLabelBitmap;

    /**
     * Half the label height, so each label pill has fully rounded ends.
     */
    private float cornerRadius;

    /**
     * Radius of the white dot drawn at the right end of the front and back labels, marking the
     * green point they are anchored to.
     */
    private float dotRadius;

    /**
     * Unit text placed after each number; the front, back and pin labels add their own words after
     * it.
     */
    private String unitSuffix;

    /**
     * Screen offset in pixels that getMarkerPosition lifts a position by.
     */
    private int pinOffset;

    /**
     * Shown only when a round was passed in; a tap brings the camera back to the current hole.
     */
    private View gpsPanel;

    /**
     * Shows the hole's handicap from HoleState rather than its number, and is hidden when the
     * handicap is zero.
     */
    private TextView holeNumberText;

    /**
     * Width and height of every label bitmap; drawLabel returns the narrower width it actually
     * filled so anchors can be computed from it.
     */
    private int labelWidth;

    private int labelHeight;

    /**
     * Gap in pixels before the number, between number and suffix, after the suffix, and once more
     * when a dot is drawn.
     */
    private int labelPadding;

    /**
     * The number is drawn at smallTextSize and the suffix at largeTextSize.
     */
    private int smallTextSize;

    private int largeTextSize;

    /**
     * Shared by every draw and measure call, so each call sets text size and color before it
     * measures or paints.
     */
    private Paint labelPaint = new Paint();

    private Rect textBounds = new Rect();

    private RectF labelRect = new RectF();

    /**
     * Shown only while compassMode is set; its angle comes from getCompassDegrees.
     */
    GpsCompassView compassView;

    /**
     * Registered in initMapAndViews and again in onResume; unregistered in onPause.
     */
    private SensorEventListener orientationListener;

    private SensorManager sensorManager;

    private Sensor rotationSensor;

    /**
     * Padding passed with the bounds when the overview map frames a hole.
     */
    private int mapPaddingPx;

    /**
     * Full display size, used as the map size when the overview map frames bounds.
     */
    private int mapWidth;

    private int mapHeight;

    /**
     * Last azimuth in degrees from the orientation sensor.
     */
    float heading;

    TextView confirmLabel;

    View confirmButton;

    View prevHoleButton;

    View nextHoleButton;


    final Callback<Object> eventCallback = new RoundEventCallback(this);

    /**
     * Null when the screen was started for a club rather than a round.
     */
    Round round;

    /**
     * Null when started for a club; it picks the branch in onCreateContent and decides whether the
     * scorecard button and round events apply.
     */
    LocalRoundId localRoundId;

    /**
     * Set by loadCourseForRound; loadPinPoints skips the pin request for the introduction club.
     */
    private ClubId clubId;

    /**
     * When null, loadPinPoints goes straight to the maps without asking for live pin points.
     */
    private CourseId courseId;

    /**
     * The course's holes, indexed by the zero-based hole number from getHoleIndex rather than by
     * display index.
     */
    private List<Hole2> holes;

    /**
     * With play9Holes and holeCount these feed PlayUtil.getHoleNumber, which maps a display index
     * to a hole number.
     */
    private int startingHoleIndex;

    private boolean play9Holes;

    /**
     * Index into each hole's tee yardages; -1 when no tee matched, and getTeeYardage then gives 0.
     */
    private int teeIndex;

    /**
     * Number of holes shown; the next and previous actions stay within 0 to holeCount - 1.
     */
    int holeCount;

    /**
     * Per display index, given to the title view whenever the hole changes.
     */
    private List<HoleInfo> holeInfos;

    /**
     * Display index of the hole on screen and the key into holeStates.
     */
    int currentHoleIndex;

    /**
     * Whether the last fix lies inside the hole outline; it picks the player or the start marker
     * as origin and enables confirm.
     */
    boolean inCurrentHole;

    /**
     * True only for the update in which the player crossed out of the outline; updateForHole then
     * puts the aim back on its default.
     */
    private boolean leftHole;

    /**
     * Set for the 400 ms a hole switch takes; while set, label clamping and camera-move redraws
     * are skipped.
     */
    boolean viewportFrozen = false;

    /**
     * Set only when the camera move into compass mode ends, and cleared at the start of
     * exitCompassMode.
     */
    boolean compassMode;

    /**
     * Compared against marker ids in several checks; while it is null those checks take their
     * other branch.
     */
    String currentTeeName;

    /**
     * Origin of the lines and distances: the current location while inside the hole, otherwise the
     * start marker's position.
     */
    LatLng lastUserLocation;

    /**
     * Where the camera was last re-centred inside the hole; a move of 20 m or more from it
     * re-frames the camera. Null while outside.
     */
    private LatLng lastInBoundsLocation;

    /**
     * Live pin points indexed by zero-based hole number; null or short lists make getPinLatLng
     * fall back to the hole's green points.
     */
    List<GeoPoint> pinPoints;

    /**
     * Aim point set by a map tap; updateForHole keeps it until a fix lies 20 m or more from it,
     * and refreshHole clears it.
     */
    LatLng pendingTarget;

    /**
     * Camera before entering compass mode, restored by exitCompassMode when asked to move the
     * camera back.
     */
    private CameraPosition savedCamera;

    LatLng currentLocation;

    private GoogleMap.OnCameraMoveListener cameraMoveListener;

    private ScoringTitleView titleView;

    final GoogleMap.OnMapClickListener mapClickListener = new MapClickListener(this);


    /**
     * Built lazily by getHoleState and keyed by display index; the shown code only adds entries,
     * so each hole's markers stay on the map for the life of the screen.
     */
    Map<Integer, HoleState> holeStates = Maps.newHashMap();

    /**
     * Refreshed at the start of each updateLines; while null, aim snapping and label clamping do
     * nothing.
     */
    Projection projection;

    /**
     * The map from the bottom fragment, which shows all markers, lines and labels.
     */
    GoogleMap map;

    /**
     * The map from the top fragment; computeCameraFor moves it to turn bounds and a bearing into a
     * camera position.
     */
    GoogleMap overviewMap;

    /**
     * Starts the screen for a stored round at a display index; the caller gets RESULT_OK back when
     * this screen closes through back or the scorecard button.
     */
    public static void startForRound(
            BaseActivity launcherActivity,
            LocalRoundId localRoundId,
            int holeIndex
    ) {
        // Guava throws NullPointerException for a null id and IllegalArgumentException for a
        // negative hole index.
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkArgument(holeIndex >= 0);

        Intent intent = new Intent(launcherActivity, ScoringGpsActivity.class);
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex);
        launcherActivity.startForResult(intent, 1006, 2);
    }

    /**
     * Starts the screen to browse a club's course without a round and without expecting a result.
     */
    public static void startForClub(
            BaseActivity launcherActivity,
            Club2 club,
            int courseIndex,
            int holeIndex
    ) {
        // The club itself is not checked here; onCreateContent shows the club-not-found alert when
        // it yields no holes.
        Preconditions.checkArgument(courseIndex >= 0);
        Preconditions.checkArgument(holeIndex >= 0);

        Intent intent = new Intent(launcherActivity, ScoringGpsActivity.class);
        intent.putExtra("EXTRA_NAME_CLUB", club);
        intent.putExtra("EXTRA_NAME_COURSE_INDEX", courseIndex);
        intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex);
        launcherActivity.startActivity(intent);
    }

    @Override
    protected boolean hasTitlebar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Location updates run only while resumed, matching the stop in onPause.
        LocationManager.INSTANCE.start(this);

        // sensorManager stays null until both maps are ready and initMapAndViews has run, so early
        // resumes skip registration.
        if (sensorManager != null)
            sensorManager.registerListener(orientationListener, rotationSensor, 2);

        setBackEnabled(true);
    }

    @Override
    protected void onPause() {
        // Updates stop before the base class pauses, so no fix arrives after this point.
        LocationManager.INSTANCE.stop();

        if (sensorManager != null)
            sensorManager.unregisterListener(orientationListener);

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // In compass mode back acts like confirm and only leaves the mode; otherwise the caller is
        // told RESULT_OK.
        if (compassMode)
            confirmButton.callOnClick();
        else {
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        setContentView(2130968699);
        findViewById(2131558962).setOnClickListener(new BackClickListener(this));
        gpsPanel = findViewById(2131558971);
        gpsPanel.setOnClickListener(new ReloadClickListener(this));

        // With no hole index in the intent the first display index is used.
        int holeIndex = getIntent().getIntExtra("EXTRA_NAME_HOLE_INDEX", 0);
        localRoundId = (LocalRoundId) getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID");

        if (localRoundId != null) {
            // The introduction round comes from IntroductionUtil; any other id is looked up in
            // RoundManager.
            round = IntroductionUtil.INTRODUCTION_ROUND_ID.equals(localRoundId) ? IntroductionUtil
                    .getIntroductionRound() : RoundManager.INSTANCE.getRound(localRoundId);
            // A missing round shows an alert whose button closes the screen, and setup stops here.
            if (round == null) {
                showLoadError();
                return;
            }

            // onEvent then watches for this round being removed.
            registerEvent("EVENT_ROUND_UPDATED");
            startingHoleIndex = round.getStartingHoleIndex();
            play9Holes = round.isPlay9Holes();
            holeCount = round.getHoleCount();
            holeInfos = round.getHoleInfos();
            ClubId clubId = round.getClubId();
            // The cached club may be null; its revision, or 0, is sent so the server can answer
            // that nothing newer exists and the cached club is kept.
            Club2 club = ClubManager.INSTANCE.getClub(clubId);
            if (IntroductionUtil.isIntroductionClub(club)) {
                // The introduction club is used as is, with no network request.
                loadCourseForRound(round, club, holeIndex);
            } else {
                int revision = club != null ? club.getRevision() : 0;
                ApiClient.send(
                        new GetClub2RequestData(clubId, revision),
                        new ClubLoadCallback(this, getRequestTag(), clubId, club, holeIndex));
            }

            // The GPS panel is only offered for rounds.
            gpsPanel.setVisibility(View.VISIBLE);
        } else {
            Club2 club = (Club2) getIntent().getSerializableExtra("EXTRA_NAME_CLUB");
            int courseIndex = getIntent().getIntExtra("EXTRA_NAME_COURSE_INDEX", 0);
            // Starts from GeoPoint.UNKNOWN until the first fix replaces it.
            currentLocation = toLatLng(GeoPoint.UNKNOWN);
            holes = ClubDataUtils.getHoles(club, courseIndex);
            // No holes for this club and course means an alert whose button closes the screen.
            if (holes == null) {
                DialogUtil.showAlert(
                        ScoringGpsActivity.this,
                        getString(2131165664),
                        new ClubNotFoundCallback(this));
                return;
            }
            // courseId is set only when the course has holes.
            if (holes != null) {
                courseId = club.getCourses().get(courseIndex).getId();
            }

            // Browsing a club shows all its holes from the first, with the first tee.
            startingHoleIndex = 0;
            play9Holes = false;
            holeCount = holes.size();
            holeInfos = HoleInfo.fromHoles(holes, startingHoleIndex, play9Holes, 0, 0);
            teeIndex = 0;

            // Unlike the round path, this goes to the pin request and maps at once, without the 50
            // ms delay.
            loadPinPoints(courseIndex, holeIndex);

            gpsPanel.setVisibility(View.GONE);
        }

        // The title is set up now, before any map is ready; holeIndex must be below the size of
        // holeInfos, or get throws.
        titleView = (ScoringTitleView) findViewById(2131558963);
        titleView.setRound(round);
        titleView.setHoleRange(startingHoleIndex, holeCount, play9Holes);
        titleView.setCurrentHole(holeInfos.get(holeIndex), holeIndex);
        titleView.setTextColor(2131493014);
    }

    /**
     * Used when the round cannot be found or was removed; the alert's button closes the screen.
     */
    private void showLoadError() {
        DialogUtil.showAlert(
                this,
                getString(2131166166),
                new CourseNotFoundCallback(this));
    }

    /**
     * Shows the scorecard button only for a stored round that is not the introduction round, not a
     * scramble round, and still present in RoundManager.
     */
    private void showScorecardButton() {

        if (localRoundId == null) {
            return;
        }

        if (IntroductionUtil.INTRODUCTION_ROUND_ID.equals(localRoundId)) {
            return;
        }

        if (Round.getRoundTypeByRoundIdOrLocalRoundId(localRoundId) == Round.RoundType.SCRAMBLE) {
            return;
        }

        if (RoundManager.INSTANCE.getRound(localRoundId) == null) {
            return;
        }

        View scorecardView = findViewById(2131558974);
        scorecardView.setVisibility(View.VISIBLE);

        scorecardView.setOnClickListener(new ScorecardClickListener(this));
    }

    /**
     * Checks for null because findViewById gives null when the view is absent.
     */
    private void setScorecardEnabled(boolean enabled) {
        View scorecardView = findViewById(2131558974);
        if (scorecardView != null) {
            scorecardView.setEnabled(enabled);
        }
    }

    /**
     * Locks all gestures except zoom, saves the camera and disables the buttons, then turns the
     * camera to the sensor heading around the player; compassMode is set only when that move ends.
     */
    final void enterCompassMode() {
        if (compassMode) return;

        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(false);
        savedCamera = map.getCameraPosition();
        confirmButton.setEnabled(false);
        prevHoleButton.setEnabled(false);
        nextHoleButton.setEnabled(false);

        // The compass needle is set before the move starts so it already points at the target when
        // it appears.
        compassView.setDegrees(getCompassDegrees(heading));


        // Keeps the saved zoom, centres on the current location, faces the sensor heading and
        // flattens the tilt.
        CameraPosition cameraPosition = new CameraPosition.Builder(CameraPosition
                .fromLatLngZoom(
                        currentLocation, savedCamera.zoom)).bearing(heading).tilt(0).build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new CompassExitCallback(this));
    }


    /**
     * Restores gestures and the confirm label at once; when asked, it also animates back to the
     * saved camera with the buttons disabled until that ends. switchHole passes false because it
     * moves the camera itself.
     */
    private void exitCompassMode(boolean directionChangedWithCamera) {
        if (!compassMode)
            return;

        map.getUiSettings().setAllGesturesEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(true);
        compassMode = false;
        compassView.setVisibility(View.INVISIBLE);
        // The label depends on whether the player is inside the hole.
        confirmLabel.setText(inCurrentHole ? 2131166013 : 2131165357);

        if (directionChangedWithCamera) {
            confirmButton.setEnabled(false);
            prevHoleButton.setEnabled(false);
            nextHoleButton.setEnabled(false);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(savedCamera), new CompassEnterCallback(this));
        }
    }

    /**
     * Finds the round's course in the club by id, reads its holes, and schedules loadPinPoints 50
     * ms later; a missing club or no holes shows the club-not-found alert instead.
     */
    private void loadCourseForRound(Round round, Club2 club, int holeIndex) {
        clubId = round.getClubId();
        courseId = round.getCourseId();
        int courseIndex = -1;

        // Holes are read only when a course with the round's course id is found; courseIndex stays
        // -1 otherwise.
        if (club != null && !CollectionUtil.isEmpty(club.getCourses())) {
            int counter = 0;
            for (Course2 course : club.getCourses()) {
                if (this.courseId.equals(course.getId())) {
                    courseIndex = counter;
                    break;
                }

                counter++;
            }

            if (courseIndex >= 0) {
                holes = ClubDataUtils.getHoles(club, courseIndex);
            }
        }

        if (club == null || CollectionUtil.isEmpty(holes)) {
            DialogUtil.showAlert(
                    ScoringGpsActivity.this,
                    getString(2131165664),
                    new ClubNotFoundCallback(this));
            return;
        }

        // The last known location stands in until the first fix arrives.
        currentLocation = toLatLng(LocationManager.INSTANCE.getLastLocation());
        teeIndex = this.findTeeIndex(round, club, HoleDisplayHelper.getTeeName(round));

        UiHandler.postDelayed(new DelayedLoadTask(this, courseIndex, holeIndex), 50L);
    }

    /**
     * Returns the index of a tee whose name matches ignoring case, or -1. The first match is
     * always taken; a later match replaces it only when its gender equals the round's. Example:
     * tees Blue/male at 0 and Blue/female at 1 give 1 for a female round and 0 for a male one.
     */
    private int findTeeIndex(Round round, Club2 club, String teeName) {
        int counter = -1;
        int result = -1;
        Gender gender = HoleDisplayHelper.getGender(round);

        if (!CollectionUtil.isEmpty(club.getTees())) {
            for (Tee2 tee : club.getTees()) {
                counter++;
                if (!Strings.isNullOrEmpty(tee.getName()) && tee.getName().equalsIgnoreCase(teeName)) {
                    if (result != -1 && tee.getGender() != gender) {
                        continue;
                    }

                    result = counter;
                }
            }
        }

        return result;
    }

    /**
     * The introduction club and a missing course id skip the request and load the maps directly.
     */
    private void loadPinPoints(int courseIndex, int holeIndex) {
        if (IntroductionUtil.INTRODUCTION_CLUB_ID.equals(clubId) || courseId == null) {
            loadMapFragments(courseIndex, holeIndex);
        } else {
            ApiClient.send(
                    new GetClubLivePinPointsRequestData(courseId),
                    new PinPointsCallback(this, courseIndex, holeIndex));
        }
    }

    /**
     * Both fragments must exist or an error closes the screen. Each map-ready callback stores its
     * map, and the one that finds the other already set runs initMapAndViews.
     */
    private void loadMapFragments(int courseIndex, int holeIndex) {
        FragmentManager fm = getFragmentManager();
        MapFragment fragmentTop = (MapFragment)
                fm.
                        findFragmentById(2131558960);
        MapFragment fragmentBottom = (MapFragment)
                fm.
                        findFragmentById(2131558959);
        if (fragmentTop == null || fragmentBottom == null)
            AlertHelper.showError(this, getString(2131165853), new MapFailureCallback(this));
        else {
            fragmentBottom.getMapAsync(new FirstMapReadyCallback(this, courseIndex, holeIndex));
            fragmentTop.getMapAsync(new SecondMapReadyCallback(this, courseIndex, holeIndex));
        }
    }

    /**
     * Runs once both maps are ready: sets up buttons, label metrics, map listeners, all shared
     * markers, lines and labels, frames the starting hole and starts the orientation sensor.
     */
    private void initMapAndViews(int courseIndex, int holeIndex) {
        nextHoleButton = findViewById(2131558972);
        prevHoleButton = findViewById(2131558973);
        // At either end of the range one button is hidden; the hidden one is the button whose
        // listener would step outside 0 to holeCount - 1.
        if (holeIndex == 0) {
            prevHoleButton.setVisibility(View.VISIBLE);
            nextHoleButton.setVisibility(View.INVISIBLE);
        } else if (holeIndex == holeCount - 1) {
            prevHoleButton.setVisibility(View.INVISIBLE);
            nextHoleButton.setVisibility(View.VISIBLE);
        } else {
            nextHoleButton.setVisibility(View.VISIBLE);
            prevHoleButton.setVisibility(View.VISIBLE);
        }

        nextHoleButton.setOnClickListener(new PrevHoleClickListener(this));
        prevHoleButton.setOnClickListener(new NextHoleClickListener(this));
        compassView = (GpsCompassView) findViewById(2131558975);
        confirmLabel = (TextView) findViewById(2131558970);
        confirmButton = findViewById(2131558968);
        confirmButton.setVisibility(View.VISIBLE);
        // Confirm stays off until refreshHole finds the player inside the hole.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        labelWidth = ViewHelper.dpToPx(this, 136.0F);
        labelHeight = ViewHelper.dpToPx(this, 23.0F);
        smallTextSize = getResources().getDimensionPixelSize(2131230876);
        largeTextSize = getResources().getDimensionPixelSize(2131230868);
        labelPadding = ViewHelper.dpToPx(this, 4.0F);
        // Integer division happens before the float conversion, so a 47 px label height gives 23,
        // not 23.5.
        cornerRadius = labelHeight / 2;
        dotRadius = ViewHelper.dpToPx(this, 3.5f);
        labelPaint.setAntiAlias(true);
        labelPaint.setFakeBoldText(true);
        labelPaint.setStyle(Paint.Style.FILL);
        unitSuffix = getResources().getString(2131166545);
        pinOffset = ViewHelper.dpToPx(this, 30.0F);
        holeNumberText = (TextView) findViewById(2131558964);

        // The title bar height pads the map at top and bottom so framed holes are not hidden under
        // it.
        int padding = getTitleBarHeight();
        mapPaddingPx = getResources().getDimensionPixelSize(2131230937);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mapWidth = metrics.widthPixels;
        mapHeight = metrics.heightPixels;

        MapFragment fragmentBottom = (MapFragment)
                getFragmentManager()
                        .findFragmentById(
                                2131558959);
        if (fragmentBottom == null)
            AlertHelper.showError(this, getString(2131165853), new MapErrorCallback(this));
        else {
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setMapType(2);

            // Applied before the first camera move so that move already accounts for the padding.
            map.setPadding(0, padding, 0, padding);
            cameraMoveListener = new CameraMoveListener(this);
            map.setOnCameraIdleListener(new CameraIdleListener(this));
            map.setOnCameraMoveListener(cameraMoveListener);


            // Every shared marker, line and label starts at the current location and hidden;
            // updateLines places and shows them.
            MarkerOptions currentLocationMarkerOptions = new MarkerOptions();
            currentLocationMarkerOptions.position(currentLocation);
            currentMarker = map.addMarker(currentLocationMarkerOptions);
            currentMarker.setVisible(false);
            currentMarker.setAnchor(0.5F, 0.5F);
            MarkerOptions targetMarkerOptions = new MarkerOptions();
            targetMarkerOptions.position(currentLocation);
            targetMarkerOptions.anchor(0.5F, 0.5F);

            targetMarkerOptions.icon(BitmapDescriptorFactory.fromResource(2130837934));
            if (DEBUG_MODE)
                map.setOnCameraChangeListener(new CameraDebugListener(this));

            map.setOnMapClickListener(mapClickListener);
            targetMarker = map.addMarker(targetMarkerOptions);

            // Both lines start as two copies of one point and take real points in updateLines.
            PolylineOptions frontLineOptions = new PolylineOptions();
            frontLineOptions.color(0x44FFFFFF);
            frontLineOptions.add(currentLocation, currentLocation);
            frontLine = map.addPolyline(frontLineOptions);
            frontLine.setVisible(false);

            PolylineOptions backLineOptions = new PolylineOptions();
            backLineOptions.color(0x44FFFFFF);
            backLineOptions.add(currentLocation, currentLocation);
            backLine = map.addPolyline(backLineOptions);
            backLine.setVisible(false);

            middleLabelBitmap = createLabelBitmap();
            middleLabelCanvas = new Canvas(middleLabelBitmap);
            MarkerOptions middleLabelMarkerOptions = new MarkerOptions();
            middleLabelMarkerOptions.position(currentLocation);
            middleLabelMarkerOptions.visible(false);
            // This anchor is replaced in updateMiddleLabel by the drawn width ratio.
            middleLabelMarkerOptions.anchor(1.0F, 0.5F);
            middleLabelMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(middleLabelBitmap));
            middleLabelMarker = map.addMarker(middleLabelMarkerOptions);

            farLabelBitmap = createLabelBitmap();
            farLabelCanvas = new Canvas(farLabelBitmap);
            MarkerOptions farMarkerOptions = new MarkerOptions();
            farMarkerOptions.position(currentLocation);
            farMarkerOptions.visible(false);
            farMarkerOptions.anchor(1.0F, 0.5F);
            farMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(farLabelBitmap));
            farLabelMarker = map.addMarker(farMarkerOptions);

            pinLabelBitmap = createLabelBitmap();
            pinLabelCanvas = new Canvas(pinLabelBitmap);
            MarkerOptions pinMarkerOptions = new MarkerOptions();
            pinMarkerOptions.position(currentLocation);
            pinMarkerOptions.visible(false);
            // A negative x anchor puts the label's left edge a tenth of its width to the right of
            // the pin; updatePinLabel keeps this anchor.
            pinMarkerOptions.anchor(-0.1F, 0.5F);
            pinMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(pinLabelBitmap));

            pinLabelMarker = map.addMarker(pinMarkerOptions);

            frontLabelBitmap = createLabelBitmap();
            frontLabelCanvas = new Canvas(frontLabelBitmap);
            MarkerOptions frontMarkerOptions = new MarkerOptions();
            frontMarkerOptions.position(currentLocation);
            frontMarkerOptions.visible(false);
            frontMarkerOptions.anchor(1.0F, 0.5F);
            frontMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(frontLabelBitmap));
            frontLabelMarker = map.addMarker(frontMarkerOptions);

            backLabelBitmap = createLabelBitmap();
            backLabelCanvas = new Canvas(backLabelBitmap);
            MarkerOptions backMarkerOptions = new MarkerOptions();
            backMarkerOptions.position(currentLocation);
            backMarkerOptions.visible(false);
            backMarkerOptions.anchor(1.0F, 0.5F);
            backMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(backLabelBitmap));

            backLabelMarker = map.addMarker(backMarkerOptions);

            // Set before buildCameraUpdate because that builds this hole's HoleState, which needs
            // both maps ready.
            currentHoleIndex = holeIndex;
            CameraUpdate cameraUpdate = buildCameraUpdate();
            map.moveCamera(cameraUpdate);
            HoleState holeState = getHoleState(currentHoleIndex);
            updateScoreLabel(holeState);
            // The hole's markers and labels show only once the map's tiles have loaded, through
            // refreshHole.
            map.setOnMapLoadedCallback(new MapLoadedListener(this));

            // onResume registers the same listener again after a pause.
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The orientation sensor's first value is the azimuth in degrees, which becomes
            // heading.
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            orientationListener = new OrientationListener(this);
            sensorManager.registerListener(orientationListener, rotationSensor, SensorManager.SENSOR_DELAY_UI);
            // The scorecard button is offered only after the maps are set up.
            showScorecardButton();
        }
    }

    private void syncLastUserLocation(Marker userMarker) {
        if (userMarker.getId().equals(holeStates.get(currentHoleIndex).startMarker.getId())
                && !lastUserLocation.equals(currentLocation))
            lastUserLocation = userMarker.getPosition();
    }


    private void setBackEnabled(boolean enabled) {
        findViewById(2131558962).setEnabled(enabled);
    }

    /**
     * Picks the compass target, then returns its bearing from the player minus the sensor heading.
     * Example: a bearing of -30 becomes 330, and with a heading of 300 the needle turns 30
     * degrees. The result can be negative, as with a bearing of 10 and a heading of 350, giving
     * -340.
     */
    private float getCompassDegrees(
            float sensorRawHeading
    ) {
        HoleState holeState = holeStates.get(currentHoleIndex);

        LatLng targetLatLng;
        // currentMarker is the target only when it is visible and currentTeeName equals the aim
        // marker's id; otherwise the aim is used if visible, else the pin.
        if (currentMarker.isVisible() && currentTeeName != null && currentTeeName.equals(
                holeStates.get(currentHoleIndex).aimMarker.getId())) {
            targetLatLng = currentMarker.getPosition();
        } else if (holeState.aimMarker.isVisible()) {
            targetLatLng = holeState.aimMarker.getPosition();
        } else {
            targetLatLng = holeState.pinMarker.getPosition();
        }

        float targetDegrees = (float) GeoMath.computeHeading(currentLocation, targetLatLng);

        // Folds the heading into 0 to 360 by adding or removing one full turn.
        if (targetDegrees < 0.0F)
            targetDegrees += 360F;
        else if (targetDegrees > 360.0F)
            targetDegrees -= 360F;

        return targetDegrees - sensorRawHeading;
    }

    /**
     * ARGB_8888 keeps the area outside the pill transparent.
     */
    private Bitmap createLabelBitmap() {
        return Bitmap.createBitmap(labelWidth, labelHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * The x anchor is the drawn width over the bitmap width, so the right end of the pill sits on
     * the point; a 102 px label in a 272 px bitmap gives 0.375. The y anchor 0 puts the label's
     * top edge at the point.
     */
    public void updateMiddleLabel(LatLng position, int distanceYards) {
        int width = drawLabel(middleLabelCanvas, distanceYards);
        middleLabelMarker.setAnchor(toRelativeWidth(width), 0.0F);
        middleLabelMarker.setPosition(position);
        middleLabelMarker.setIcon(BitmapDescriptorFactory.fromBitmap(middleLabelBitmap));
    }


    /**
     * A distance of zero or less hides the label; otherwise it is drawn and shown unless compass
     * mode is on.
     */
    public void updateFarLabel(LatLng position, int distanceYards) {
        if (distanceYards > 0) {
            int width = drawLabel(farLabelCanvas, distanceYards);
            farLabelMarker.setAnchor(toRelativeWidth(width), 0.0F);
            farLabelMarker.setPosition(position);
            farLabelMarker.setIcon(BitmapDescriptorFactory.fromBitmap(farLabelBitmap));
            farLabelMarker.setVisible(!compassMode);
        } else
            farLabelMarker.setVisible(false);
    }

    /**
     * The words after the unit say to pin only when a live pin point exists for this hole;
     * visibility is left to updateLines.
     */
    public void updatePinLabel(LatLng position, int distanceYards) {
        int holeNumber = getHoleIndex(currentHoleIndex);
        GeoPoint pinPoint = CollectionUtil.getOrDefault(pinPoints, holeNumber, null);
        String suffix = pinPoint != null ? " to pin" : " to middle";

        drawLabel(pinLabelCanvas, distanceYards, suffix, false);

        pinLabelMarker.setPosition(position);
        pinLabelMarker.setIcon(BitmapDescriptorFactory.fromBitmap(pinLabelBitmap));
    }

    /**
     * Fraction of the bitmap width that a drawn label fills, used as the marker's x anchor.
     */
    private float toRelativeWidth(int width) {
        return (float) width / labelWidth;
    }

    /**
     * With the dot drawn at the drawn width, an x anchor of width over bitmap width puts the dot's
     * centre on the back green point.
     */
    public void updateBackLabel(LatLng position, int distanceYards) {
        int width = drawLabel(backLabelCanvas, distanceYards, " to back", true);
        backLabelMarker.setAnchor(toRelativeWidth(width), 0.5F);
        backLabelMarker.setPosition(position);
        backLabelMarker.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                        backLabelBitmap));
    }

    /**
     * Same placement as the back label, so the dot marks the front green point.
     */
    public void updateFrontLabel(LatLng position, int distanceYards) {
        int width = drawLabel(frontLabelCanvas, distanceYards, " to front", true);
        frontLabelMarker.setAnchor(toRelativeWidth(width), 0.5F);
        frontLabelMarker.setPosition(position);
        frontLabelMarker.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                        frontLabelBitmap));
    }


    /**
     * Plain label: number and unit only, no dot.
     */
    private int drawLabel(Canvas canvas, int distanceYards) {
        return drawLabel(canvas, distanceYards, null, false);
    }

    /**
     * Clears the bitmap, paints a rounded pill as wide as the text needs, writes the number and
     * suffix in white, optionally adds a dot at the right end, and returns the pill width for
     * anchoring.
     */
    private int drawLabel(
            Canvas canvas,
            int distanceYards,
            String suffix,
            boolean drawLeadingDot
    ) {
        // Distances of 10000 or more are shown as >9999 so the label width stays bounded.
        String distanceText = distanceYards < 10000 ? String.valueOf(distanceYards) : ">9999";
        String suffixText = suffix == null ? unitSuffix : unitSuffix + suffix;

        // Clearing first removes the previous, possibly wider, label from the reused bitmap.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        labelPaint.setTextSize(smallTextSize);
        labelPaint.getTextBounds(distanceText, 0, distanceText.length(), textBounds);
        int distanceWidth = textBounds.width();
        int distanceHeight = textBounds.height();

        labelPaint.setTextSize(largeTextSize);
        labelPaint.getTextBounds(suffixText, 0, suffixText.length(), textBounds);
        int suffixWidth = textBounds.width();

        labelPaint.setColor(getResources().getColor(2131492920));
        // Example: padding 8 px, number 40 px and suffix 60 px give 8 * 3 + 100 = 124 px, or 132
        // px with the dot.
        int currentWidth = labelPadding * 3 + distanceWidth + suffixWidth;
        if (drawLeadingDot)
            currentWidth += labelPadding;

        labelRect.set(0, 0, currentWidth, labelHeight);
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, labelPaint);

        labelPaint.setTextSize(smallTextSize);
        labelPaint.setColor(Color.WHITE);
        // Centres the number vertically: a 46 px label and 20 px text height give a baseline of
        // 33, with the number raised 1 px.
        int baseLine = (distanceHeight + labelHeight) / 2;
        canvas.drawText(distanceText, labelPadding, baseLine - 1, labelPaint);

        labelPaint.setTextSize(largeTextSize);
        // The suffix starts after the left padding, the number and one more padding.
        canvas.drawText(
                suffixText,
                labelPadding * 2 + distanceWidth,
                baseLine,
                labelPaint);

        if (drawLeadingDot) {
            labelPaint.setColor(Color.WHITE);
            // The dot is centred on the pill's right end, so half of it lies beyond the pill.
            canvas.drawCircle(currentWidth, labelHeight / 2, dotRadius, labelPaint);
        }

        return currentWidth;
    }

    /**
     * Same width sum as drawLabel with no extra words and no dot, which matches the middle and far
     * labels that clampToScreen clamps; 0x2710 is 10000.
     */
    private int measureLabelWidth(int yards) {
        String distanceText = yards < 0x2710 ? String.valueOf(yards) : ">9999";
        String suffixText = unitSuffix;

        labelPaint.setTextSize(smallTextSize);
        labelPaint.getTextBounds(distanceText, 0, distanceText.length(), textBounds);
        int distanceWidth = textBounds.width();
        labelPaint.setTextSize(largeTextSize);
        labelPaint.getTextBounds(suffixText, 0, suffixText.length(), textBounds);
        int suffixWidth = textBounds.width();

        return distanceWidth + suffixWidth + labelPadding * 3;
    }


    private BitmapDescriptor getMarkerIcon(Marker marker) {
        HoleState holeState = holeStates.get(currentHoleIndex);

        if (marker.getId().equals(holeState.aimMarker.getId()))
            return BitmapDescriptorFactory.fromResource(2130837941);
        else if (marker.getId().equals(holeState.startMarker.getId()))
            return BitmapDescriptorFactory.fromResource(2130837948);
        else
            return BitmapDescriptorFactory.fromResource(2130837940);
    }

    // Position pinOffset pixels above the marker on screen.
    private LatLng getMarkerPosition(Marker marker) {
        Point projectionPoint = projection.toScreenLocation(marker.getPosition());
        projectionPoint.y -= pinOffset;
        return projection.fromScreenLocation(projectionPoint);
    }

    /**
     * Builds the state for a display index on first use: start, centre and pin points with
     * fallbacks, the outline, the camera framing and the default aim. It adds markers and moves
     * the overview map, so both maps must be ready.
     */
    private HoleState getHoleState(int currentHoleIndex) {

        HoleState holeState = holeStates.get(currentHoleIndex);
        if (holeState == null) {
            int holeNumber = getHoleIndex(currentHoleIndex);
            Hole2 hole = CollectionUtil.getOrDefault(holes, holeNumber, null);
            double targetYardage = getTeeYardage(holeNumber);
            LatLng startPos = getStartLatLng(holeNumber, hole);
            LatLng targetCenterPos = getCenterPathLatLng(hole);
            LatLng targetPinPos = getPinLatLng(holeNumber, hole);

            // With no start point the player's location is used, read from the location manager if
            // none is known yet.
            if (startPos == null) {
                if (currentLocation == null) {
                    currentLocation = toLatLng(LocationManager.INSTANCE.getLastLocation());
                }
                startPos = currentLocation;
            }

            // Without a centre point: with no pin either, the centre goes 200 m north of the start
            // and the pin 200 m north of that; with a pin, the centre is offset from the start by
            // the start-to-pin distance along the start-to-pin bearing.
            if (targetCenterPos == null) {
                if (targetPinPos == null) {
                    targetCenterPos = getNorthPoint(startPos);
                    targetPinPos = getNorthPoint(targetCenterPos);
                } else {
                    double bearing = GeoMath.computeHeading(startPos, targetPinPos);
                    targetCenterPos = GeoMath.computeOffset(
                            startPos, GeoMath.computeDistance(startPos, targetPinPos), bearing);
                }
            }

            // A missing pin goes 200 m beyond the centre, continuing the start-to-centre
            // direction.
            if (targetPinPos == null) {
                targetPinPos = GeoMath.computeOffset(
                        targetCenterPos, 200.0D, GeoMath.computeHeading(startPos, targetCenterPos));
            }
            List<LatLng> polygonPoints = buildHoleOutline(
                    startPos, targetCenterPos, targetPinPos);

            if (DEBUG_MODE) {
                PolygonOptions pos = new PolygonOptions();
                pos.fillColor(0x33FF00FF);
                pos.strokeWidth(0.0F);
                pos.addAll(polygonPoints);
                map.addPolygon(pos);
            }

            CameraPosition cp1 = buildCameraFor(startPos, targetPinPos);

            // Holes with par 3 or less aim at the pin by default, longer holes at the centre
            // point; without hole data par 4 is assumed.
            int refIndex = hole != null ? hole.getMenPar() : 4;
            LatLng targetMiddlePos2 = refIndex <= 3 ? targetPinPos : targetCenterPos;

            LatLng targetFrontPos = getFrontGreenLatLng(hole);
            LatLng targetBackPos = getBackGreenLatLng(hole);
            holeState = new HoleState(
                    hole, map, polygonPoints,
                    cp1, startPos, targetMiddlePos2, targetPinPos, targetFrontPos, targetBackPos,
                    targetYardage);
            holeStates.put(currentHoleIndex, holeState);
        }

        return holeState;

    }


    /**
     * Fits the bounds on the overview map at display size with padding, then sets the bearing and
     * a 30 degree tilt and reads back the camera that the map settled on. The overview map is left
     * at that camera.
     */
    private CameraPosition computeCameraFor(LatLngBounds bounds, float rotation) {
        overviewMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, mapPaddingPx));
        CameraPosition camera = overviewMap.getCameraPosition();
        CameraPosition cameraRotated = new CameraPosition.Builder(camera).bearing(rotation)
                .tilt(30).build();
        overviewMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraRotated));

        return overviewMap.getCameraPosition();
    }


    /**
     * Freezes label clamping, leaves compass mode without moving the camera, puts the old start
     * marker back at its start, hides the old hole's markers and all shared overlays, animates to
     * the new hole and locks gestures; 400 ms later SwitchHoleDelayedTask shows the new hole.
     */
    final void switchHole(int newHoleIndex) {
        viewportFrozen = true;
        exitCompassMode(false);
        HoleState oldHoleState = getHoleState(currentHoleIndex);
        oldHoleState.startMarker.setPosition(oldHoleState.startPosition);
        // Builds the new hole's state and hidden markers before the camera update that needs them.
        getHoleState(
                newHoleIndex
        );
        if (oldHoleState != null) {
            oldHoleState.setVisible(false);

            frontLine.setVisible(false);
            backLine.setVisible(false);


            middleLabelMarker.setVisible(false);
            farLabelMarker.setVisible(false);
            pinLabelMarker.setVisible(false);


            frontLabelMarker.setVisible(false);
            backLabelMarker.setVisible(false);
        }

        currentHoleIndex = newHoleIndex;
        CameraUpdate cameraUpdate = buildCameraUpdate();
        map.animateCamera(cameraUpdate);
        map.getUiSettings().setAllGesturesEnabled(false);
        setScorecardEnabled(false);
        UiHandler.postDelayed(new SwitchHoleDelayedTask(this), 400L);
    }

    /**
     * Uses the hole's stored framing when the location is unknown or outside the outline,
     * otherwise a framing from the player to the pin.
     */
    private CameraUpdate buildCameraUpdate() {
        HoleState holeState = getHoleState(currentHoleIndex);
        if (currentLocation == null || !isInsideHole(holeState.outline, currentLocation))
            return CameraUpdateFactory.newCameraPosition(holeState.cameraPosition);
        else
            return CameraUpdateFactory.newCameraPosition(buildCameraFor(currentLocation, holeState.pinPosition));
    }

    /**
     * Shows the current hole's markers, updates the title, recomputes whether the player is
     * inside, then updates confirm, aim and lines; any tapped aim is dropped.
     */
    final void refreshHole() {
        HoleState holeState = holeStates.get(currentHoleIndex);
        holeState.setVisible(true);
        titleView.setCurrentHole(holeInfos.get(currentHoleIndex), currentHoleIndex);
        boolean wasInCurrentHole = inCurrentHole;
        inCurrentHole = isInsideHole(holeState.outline, currentLocation);
        lastInBoundsLocation = inCurrentHole ? currentLocation : null;
        leftHole = wasInCurrentHole && !inCurrentHole;
        updateConfirmButton();
        updateForHole(holeState);
        updateLines();

        pendingTarget = null;
    }

    private boolean isInsideHole(List<LatLng> outlinePoints, LatLng location) {
        return PolygonUtil.containsLocation(location, outlinePoints, false);
    }

    /**
     * Touches the button only when its state must change; leaving the hole in compass mode also
     * leaves the mode and animates back.
     */
    private void updateConfirmButton() {
        if (inCurrentHole) {
            if (!confirmButton.isEnabled()) {
                confirmButton.setEnabled(true);
                confirmLabel.setText(2131166013);
            }
        } else {
            if (confirmButton.isEnabled()) {
                confirmButton.setEnabled(false);
                confirmLabel.setText(2131165357);
            }

            if (compassMode)
                exitCompassMode(true);
        }
    }

    // Meters to yards, rounded.
    private int toYards(double distanceMeters) {
        // Adding 0.5 before the cast rounds to the nearest yard: 100 m gives 109.86, so 109 yards.
        return (int) (distanceMeters * 1.0936100482940674D + 0.5D);
    }

    /**
     * When currentTeeName equals the aim marker's id and the given marker is within
     * markerTouchRadius pixels of the pin on screen, moves currentMarker and the aim onto the pin
     * and returns true.
     */
    private boolean isMarkerNearPin(Marker userMarker) {
        boolean nearPin = false;

        if (projection != null && currentTeeName != null &&
                currentTeeName.equals(holeStates.get(currentHoleIndex).aimMarker.getId())) {
            HoleState holeState = holeStates.get(currentHoleIndex);
            Point pinPoint = projection.toScreenLocation(holeState.pinMarker.getPosition());
            Point markerPoint = projection.toScreenLocation(userMarker.getPosition());
            int xDiff = pinPoint.x - markerPoint.x;
            int yDiff = pinPoint.y - markerPoint.y;

            if (Math.sqrt(Math.pow(xDiff, 2) + Math.pow(yDiff, 2)) <= markerTouchRadius) {
                nearPin = true;
                currentMarker.setPosition(holeState.pinMarker.getPosition());
                holeState.aimMarker.setPosition(holeState.pinMarker.getPosition());
            }
        }

        return nearPin;
    }

    // Updates the lines and distance labels from the player via the aim point to the pin.
    final void updateLines() {
        // Screen positions for snapping and clamping must use the camera as it is now.
        projection = map.getProjection();
        isMarkerNearPin(currentMarker);

        HoleState holeState = holeStates.get(currentHoleIndex);
        LatLng pinPos = holeState.pinMarker.getPosition();

        // All distances here are measured from lastUserLocation, so the start marker stands in
        // while the player is outside the hole.
        double distanceToHole = GeoMath.computeDistance(lastUserLocation, pinPos);

        // Beyond 30 m from the pin the path goes through the aim point; within it a single line
        // runs to the pin and the aim is hidden.
        if (distanceToHole > 30.0D) {
            LatLng targetMiddlePos = holeState.aimMarker.getPosition();
            double distanceToTarget = GeoMath.computeDistance(lastUserLocation, targetMiddlePos);
            double distanceToPin = GeoMath.computeDistance(targetMiddlePos, pinPos);
            int distanceYards = toYards(distanceToTarget);
            int distanceToPinYards = toYards(distanceToPin);

            frontLine.setVisible(!compassMode);
            frontLine.setPoints(Lists.newArrayList(lastUserLocation, targetMiddlePos));
            backLine.setPoints(Lists.newArrayList(targetMiddlePos, pinPos));

            setMarkerVisible(holeState.aimMarker, true);
            // The far label starts a fifth of the way from the pin toward the aim before clamping.
            LatLng pinPos2 = lerpLatLng(pinPos, targetMiddlePos, 0.2F);
            pinPos2 = clampToScreen(pinPos2, pinPos, targetMiddlePos, distanceToPinYards);
            updateFarLabel(pinPos2, distanceToPinYards);

            // Under one yard from aim to pin means the aim sits on the pin, so the front and back
            // green distances replace the middle label.
            if (distanceToPinYards < 1) {
                middleLabelMarker.setVisible(false);

                if (holeState.backGreenPosition != null) {
                    backLabelMarker.setVisible(!compassMode);
                    double distanceToBack = GeoMath.computeDistance(lastUserLocation, holeState.backGreenPosition);
                    updateBackLabel(holeState.backGreenPosition, toYards(distanceToBack));
                } else
                    backLabelMarker.setVisible(false);

                if (holeState.frontGreenPosition != null) {
                    frontLabelMarker.setVisible(!compassMode);
                    double distanceToFront = GeoMath.computeDistance(lastUserLocation, holeState.frontGreenPosition);
                    updateFrontLabel(holeState.frontGreenPosition, toYards(distanceToFront));
                } else
                    frontLabelMarker.setVisible(false);
            } else {
                middleLabelMarker.setVisible(!compassMode);
                LatLng middlePos = targetMiddlePos;
                if (!compassMode) {
                    // Outside compass mode the middle label sits 30% of the way from the origin to
                    // the aim, clamped to the screen; in compass mode it sits on the aim itself.
                    middlePos = lerpLatLng(lastUserLocation, targetMiddlePos, 0.3F);
                    middlePos = clampToScreen(
                            middlePos, lastUserLocation, targetMiddlePos,
                            distanceYards);
                }
                updateMiddleLabel(middlePos, distanceYards);
                backLabelMarker.setVisible(false);
                frontLabelMarker.setVisible(false);
            }

            // The pin distance shows only when no middle label is up and compass mode is off.
            if (middleLabelMarker.isVisible() || compassMode)
                pinLabelMarker.setVisible(false);
            else
                pinLabelMarker.setVisible(true);
        } else {
            // This branch truncates instead of rounding: 27.9 m gives 30.51, shown as 30 yards,
            // where toYards would give 31.
            int distanceYards = (int) (distanceToHole * 1.0936100482940674D);

            frontLine.setVisible(false);
            backLine.setPoints(Lists.newArrayList(lastUserLocation, pinPos));
            setMarkerVisible(holeState.aimMarker, false);
            middleLabelMarker.setVisible(false);
            LatLng pinPos2 = lerpLatLng(pinPos, lastUserLocation, 0.2F);
            pinPos2 = clampToScreen(
                    pinPos2, pinPos, lastUserLocation,
                    distanceYards);
            updateFarLabel(pinPos2, distanceYards);
            pinLabelMarker.setVisible(false);

            backLabelMarker.setVisible(false);
            frontLabelMarker.setVisible(false);
        }

        // The back line is always updated above, so only its visibility is set here.
        backLine.setVisible(!compassMode);
    }

    /**
     * Leaves the label where it is unless there is a projection, the viewport is not frozen and
     * the label's point is off screen; then it slides the point to the screen edge along the
     * segment between startPos and endPos, keeping the old position if the projection gives null.
     */
    private LatLng clampToScreen(
            LatLng labelPos, LatLng startPos,
            LatLng endPos, int distanceYards
    ) {
        if (projection != null && !viewportFrozen) {
            int labelWidth = measureLabelWidth(distanceYards);

            Point labelPoint = projection.toScreenLocation(labelPos);

            if (!isOffScreen(labelPoint, labelWidth))
                return labelPos;

            Point startPoint = projection.toScreenLocation(startPos);
            Point endPoint = projection.toScreenLocation(endPos);
            Point adjustedOffset = clipToEdge(startPoint, endPoint, labelPoint, labelWidth);
            LatLng adjustedOffset2 = projection.fromScreenLocation(adjustedOffset);

            labelPos = (adjustedOffset2) != null ? adjustedOffset2 : labelPos;
        }

        return labelPos;
    }

    /**
     * Labels are anchored by their right end, so x must be at least the label width for the whole
     * label to fit: a 120 px label at x = 100 counts as off screen.
     */
    private boolean isOffScreen(Point labelOffset, int yardsWidth) {
        int screenBound = 0;
        if (labelOffset.y > bottomBound || labelOffset.y < topBound ||
                labelOffset.x < screenBound + yardsWidth || labelOffset.x > screenWidth)
            return true;

        return false;
    }

    /**
     * Returns the straight-line pixel distance from the display centre, truncated to a whole
     * number, not its square.
     */
    private float calculateDistanceSquare(Point screenPoint) {
        int centerX = AppUtil.displayMetrics.widthPixels / 2;
        int centerY = AppUtil.displayMetrics.heightPixels / 2;
        int xDiff = screenPoint.x - centerX;
        int yDiff = screenPoint.y - centerY;

        return (int) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    /**
     * Points on the box edge count as outside; for a horizontal or vertical segment the box has no
     * height or width, so every point counts as outside.
     */
    private boolean isOutsideRect(Point point, Point startPoint, Point endPoint) {
        return point.x >= Math.max(startPoint.x, endPoint.x) ||
                point.x <= Math.min(startPoint.x, endPoint.x) ||
                point.y >= Math.max(startPoint.y, endPoint.y) ||
                point.y <= Math.min(startPoint.y, endPoint.y);
    }

    // Moves an off-screen label point onto the nearest screen edge along the line between the two points.
    private Point clipToEdge(
            Point startPoint,
            Point endPoint,
            Point labelOffset,
            int distanceWidth
    ) {
        boolean yOutOfBounds = labelOffset.y > bottomBound || labelOffset.y < topBound;
        boolean xOutOfBounds = labelOffset.x > screenWidth ||
                labelOffset.x < 0 + distanceWidth;

        int adjustedX = 0;
        int adjustedY = 0;

        if (yOutOfBounds) {
            if (labelOffset.y > bottomBound)
                adjustedY = bottomBound;
            else
                adjustedY = topBound;
        } else {
            adjustedY = -1;
        }

        if (xOutOfBounds) {
            if (labelOffset.x > screenWidth)
                adjustedX = screenWidth;
            else
                adjustedX = distanceWidth;
        } else {
            adjustedX = -1;
        }

        // When both axes overshoot, the axis that is farther past its bound is clamped and the
        // other is computed: y 300 px past and x 50 px past keeps y on its bound.
        if (yOutOfBounds && xOutOfBounds) {
            int topBottomMaxDiff = Math.min(
                    Math.abs(bottomBound - labelOffset.y),
                    Math.abs(topBound - labelOffset.y));
            int leftRightMaxDiff = Math.min(
                    Math.abs(screenWidth - labelOffset.x),
                    Math.abs(distanceWidth - labelOffset.x));
            if (topBottomMaxDiff > leftRightMaxDiff)
                adjustedX = -1;
            else
                adjustedY = -1;

        }

        // The free coordinate is found by interpolating along the start-to-end segment at the
        // clamped coordinate.
        if (adjustedX == -1 && adjustedY != -1) {
            float screenPointRatio = calculateRatio(adjustedY, startPoint.y, endPoint.y);
            adjustedX = (int) (screenPointRatio * (endPoint.x - startPoint.x)) + startPoint.x;
        } else if (adjustedY == -1 && adjustedX != -1) {
            float screenPointRatio = calculateRatio(adjustedX, startPoint.x, endPoint.x);
            adjustedY = (int) (screenPointRatio * (endPoint.y - startPoint.y)) + startPoint.y;
        }

        Point screenEdgePoint = new Point(adjustedX, adjustedY);
        // If the edge point falls outside the segment's box, whichever endpoint lies nearer the
        // display centre is used instead.
        if (isOutsideRect(screenEdgePoint, startPoint, endPoint)) {
            if (calculateDistanceSquare(startPoint) < calculateDistanceSquare(endPoint))
                screenEdgePoint = startPoint;
            else
                screenEdgePoint = endPoint;

        }

        return screenEdgePoint;
    }

    /**
     * Fraction along start to end at which the coordinate reaches the bound: bound 134, start 500
     * and end 100 give 0.915. The float division gives infinity or NaN rather than an exception
     * when start equals end.
     */
    private float calculateRatio(
            int screenBound, int startPoint, int endPoint
    ) {
        return (float) (screenBound - startPoint) / (endPoint - startPoint);
    }

    /**
     * Leaves alone the marker whose id equals currentTeeName.
     */
    private void setMarkerVisible(
            Marker marker, boolean visible) {
        if (currentTeeName == null || !currentTeeName.equals(marker.getId())) {
            marker.setVisible(visible);
        }
    }

    /**
     * Interpolates latitude and longitude separately; t = 0 gives a and t = 1 gives b.
     */
    private LatLng lerpLatLng(LatLng a, LatLng b, float t) {
        double lat = a.latitude + (b.latitude - a.latitude) * (double) t;
        double lng = a.longitude + (b.longitude - a.longitude) * (double) t;
        return new LatLng(lat, lng);
    }

    /**
     * The point must not be null.
     */
    private LatLng toLatLng(GeoPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    /**
     * Turns a display index into a zero-based hole number for holes and pinPoints.
     */
    private int getHoleIndex(int currentHoleIndex) {
        return PlayUtil.getHoleNumber(
                startingHoleIndex, holeCount, play9Holes,
                currentHoleIndex) - 1;
    }

    /**
     * Fixed offsets in metres at bearings 0 and 180, used when a hole lacks points.
     */
    private LatLng getNorthPoint(LatLng point) {
        return GeoMath.computeOffset(point, 200D, 0);
    }

    private LatLng getSouthPoint(LatLng point) {
        return GeoMath.computeOffset(point, 200D, 180);
    }

    private LatLng getFarSouthPoint(LatLng point) {
        return GeoMath.computeOffset(point, 400D, 180);
    }

    /**
     * Prefers the live pin point for this hole, then the middle, front and back green points; null
     * if none exist.
     */
    private LatLng getPinLatLng(
            int holeNumber,
            Hole2 hole
    ) {
        if (!CollectionUtil.isEmpty(pinPoints)) {
            GeoPoint pp = CollectionUtil.getOrDefault(pinPoints, holeNumber, null);
            if (pp != null)
                return toLatLng(pp);
        }

        if (hole != null) {
            GeoPoint pp = hole.getMiddleGreenGeoPoint();
            if (pp != null)
                return toLatLng(pp);

            pp = hole.getFrontGreenGeoPoint();
            if (pp != null)
                return toLatLng(pp);

            pp = hole.getBackGreenGeoPoint();
            if (pp != null)
                return toLatLng(pp);
        }

        return null;
    }

    private LatLng getCenterPathLatLng(
            Hole2 hole
    ) {
        if (hole != null) {
            GeoPoint cp = hole.getCenterPathGeoPoint();
            if (cp != null)
                return toLatLng(cp);
        }

        return null;
    }

    /**
     * Falls back from the hole's start point to 200 m south of its centre point, then to 400 m
     * south of its pin; the first parameter is a hole number despite its name.
     */
    private LatLng getStartLatLng(int currentHoleIndex, Hole2 hole) {
        if (hole != null) {
            GeoPoint sp = hole.getStartGeoPoint();
            if (sp != null)
                return toLatLng(sp);

            LatLng centerPathLatLng = getCenterPathLatLng(hole);
            if (centerPathLatLng != null)
                return getSouthPoint(centerPathLatLng);

            LatLng pinLatLng = getPinLatLng(currentHoleIndex, hole);
            if (pinLatLng != null)
                return getFarSouthPoint(pinLatLng);
        }

        return null;
    }

    private LatLng getFrontGreenLatLng(Hole2 hole) {
        if (hole != null) {
            GeoPoint pp = hole.getFrontGreenGeoPoint();
            if (pp != null)
                return toLatLng(pp);
        }

        return null;
    }

    private LatLng getBackGreenLatLng(Hole2 hole) {
        if (hole != null) {
            GeoPoint pp = hole.getBackGreenGeoPoint();
            if (pp != null)
                return toLatLng(pp);
        }

        return null;
    }

    /**
     * Gives 0 when the hole number or tee index is negative, or when the hole or its yardage for
     * that tee is missing.
     */
    private double getTeeYardage(int holeNumber) {
        if (holeNumber >= 0 && teeIndex >= 0) {
            Hole2 hole = CollectionUtil.getOrDefault(holes, holeNumber, null);

            if (hole != null && hole.getTeeYardages() != null) {
                Double yardage = CollectionUtil.getOrDefault(hole.getTeeYardages(), teeIndex, null);
                if (yardage != null) {
                    return yardage;
                }
            }
        }

        return 0D;
    }

    // Hexagon around the hole: left side from the start to the green, then the right side back.
    private List<LatLng> buildHoleOutline(
            LatLng startPos,
            LatLng centerPos,
            LatLng targetPos
    ) {
        double firstBearing = GeoMath.computeHeading(startPos, centerPos);
        // The tee end of the outline is 30 m from the start toward the centre and 30 m to each
        // side, so 60 m wide.
        LatLng block1FarPoint = GeoMath.computeOffsetFrom(startPos, 30D, firstBearing, startPos);
        LatLng block1LeftPoint = GeoMath.computeOffsetFrom(
                block1FarPoint, 30.0D, addDegrees(firstBearing, 90.0D),
                block1FarPoint);
        LatLng block1RightPoint = GeoMath.computeOffsetFrom(
                block1FarPoint, 30.0D, subtractDegrees(
                firstBearing, 90.0D),
                block1FarPoint);
        // Beside the centre point the outline widens to 100 m each side.
        LatLng block2NearPointLeft = GeoMath.computeOffsetFrom(
                centerPos, 100D, addDegrees(firstBearing, 90D),
                centerPos);
        LatLng block2NearPointRight = GeoMath.computeOffsetFrom(
                centerPos, 100D, subtractDegrees(firstBearing, 90D),
                centerPos);

        double secondBearing = GeoMath.computeHeading(centerPos, targetPos);
        // The negative distance places this point 100 m back from the target along the
        // centre-to-target bearing; the outline is 50 m each side there.
        LatLng block2FarPoint = GeoMath.computeOffsetFrom(targetPos, -100D, secondBearing, targetPos);
        LatLng block2FarLeftPoint = GeoMath.computeOffsetFrom(
                block2FarPoint, 50D, addDegrees(secondBearing, 90D),
                block2FarPoint);
        LatLng block2FarRightPoint = GeoMath.computeOffsetFrom(
                block2FarPoint, 50D, subtractDegrees(
                secondBearing, 90D),
                block2FarPoint);

        // Points go down one side and back up the other so the ring does not cross itself.
        return Lists.newArrayList(
                block1LeftPoint, block2NearPointLeft, block2FarLeftPoint, block2FarRightPoint,
                block2NearPointRight, block1RightPoint);
    }

    /**
     * 300 + 90 gives 390, returned as 30; a sum of exactly 360 stays 360.
     */
    private double addDegrees(double degrees, double delta) {
        double result = degrees + delta;
        return result > 360.0D ? result % 360.0D : result;
    }

    /**
     * 45 - 90 gives -45, returned as 315.
     */
    private double subtractDegrees(double degrees, double delta) {
        double result = degrees - delta;
        return result < 0.0D ? result + 360D : result;
    }

    /**
     * Picks the origin and may move the aim, then redraws the pin label and handicap. Inside the
     * hole, once more than 20 m from the hole's start and with no tapped aim, the aim follows the
     * distance to the pin: 343 m or more uses the default aim, then the hole's far, mid and near
     * points at 297, 251 and 206 m, and the pin below that.
     */
    private void updateForHole(HoleState holeState) {
        LatLng pinPos = holeState.pinMarker.getPosition();
        double distanceToPin;

        if (inCurrentHole) {
            lastUserLocation = currentLocation;
            distanceToPin = GeoMath.computeDistance(currentLocation, pinPos);

            if (pendingTarget != null) {
                double currentToTargetDistance = GeoMath.computeDistance(currentLocation, pendingTarget);
                if (currentToTargetDistance >= 20D)
                    pendingTarget = null;
            }

            if (pendingTarget == null) {
                double currentToMiddleDistance = GeoMath.computeDistance(
                        currentLocation,
                        holeState.startPosition);

                if (currentToMiddleDistance > 20D) {
                    LatLng targetPos = null;
                    if (distanceToPin >= 343D)
                        targetPos = holeState.defaultAim;
                    else if (distanceToPin >= 297D)
                        targetPos = holeState.farAim;
                    else if (distanceToPin >= 251D)
                        targetPos = holeState.midAim;
                    else if (distanceToPin >= 206D)
                        targetPos = holeState.nearAim;
                    else
                        targetPos = pinPos;

                    // A missing reference point puts the aim halfway from the player to the pin:
                    // at 300 m from the pin with no far point, 150 m out.
                    if (targetPos == null) {
                        double bearing = GeoMath.computeHeading(currentLocation, pinPos);
                        double halfwayToPin = distanceToPin / 2D;
                        targetPos = GeoMath.computeOffset(currentLocation, halfwayToPin, bearing);
                    }

                    holeState.aimMarker.setPosition(targetPos);
                }
            }

        } else {
            lastUserLocation = holeState.startMarker.getPosition();
            distanceToPin = GeoMath.computeDistance(lastUserLocation, pinPos);
            // On the update that leaves the hole, the aim goes back to the default so a lay-up
            // point is not kept.
            if (leftHole)
                holeState.aimMarker.setPosition(holeState.defaultAim);
        }

        updatePinLabel(pinPos, toYards(distanceToPin));
        updateScoreLabel(holeState);
    }

    /**
     * A handicap above zero shows the number and its caption; zero, as for holes without data,
     * hides both.
     */
    private void updateScoreLabel(HoleState holeState) {
        TextView handicapHoleText = (TextView) findViewById(2131558965);
        if (holeState.handicap > 0) {

            if (holeNumberText.getVisibility() != View.VISIBLE) {
                holeNumberText.setVisibility(View.VISIBLE);
            }

            holeNumberText.setText(String.valueOf(holeState.handicap));

            handicapHoleText.setVisibility(View.VISIBLE);

        } else {
            holeNumberText.setText("");
            holeNumberText.setVisibility(View.INVISIBLE);

            handicapHoleText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Point halfway along the path from a to b, by bearing and distance.
     */
    private LatLng midpoint(LatLng a, LatLng b) {
        double bearing = GeoMath.computeHeading(a, b);
        double distanceHalf = GeoMath.computeDistance(a, b) / 2.0D;
        return GeoMath.computeOffset(a, distanceHalf, bearing);
    }


    /**
     * The target marker follows every fix; once the hole state exists this also updates inside
     * status, confirm and aim, and redraws lines only while the hole is shown.
     */
    @Override
    public void onLocationChanged(GeoPoint geoPoint) {
        currentLocation = toLatLng(geoPoint);
        if (currentLocation != null && targetMarker != null) {
            targetMarker.setPosition(currentLocation);
        }
        HoleState holeState = holeStates.get(currentHoleIndex);

        if (holeState != null) {
            boolean wasInCurrentHole = inCurrentHole;
            inCurrentHole = isInsideHole(holeState.outline, currentLocation);
            // Inside the hole the camera re-frames to the player and pin only after moving 20 m or
            // more since the last framing.
            if (inCurrentHole) {
                if (lastInBoundsLocation == null)
                    lastInBoundsLocation = currentLocation;
                else {
                    double distanceMoved = GeoMath.computeDistance(
                            currentLocation,
                            lastInBoundsLocation);
                    if (distanceMoved >= 20D) {
                        lastInBoundsLocation = currentLocation;
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                                buildCameraFor(currentLocation, holeState.pinPosition));
                        map.animateCamera(cameraUpdate);
                    }
                }
            }
            Log.i("ScoringGpsActivity", "onLocationChanged  isInCurrentHoleBounds：" + inCurrentHole);
            leftHole = wasInCurrentHole && !inCurrentHole;
            updateConfirmButton();
            updateForHole(holeState);

            if (holeState.isVisible())
                updateLines();
        }
    }

    /**
     * Bounds are a north-south line through the midpoint as long as the start-to-end distance,
     * then rotated to the bearing from start to end, so any path direction fills the same screen
     * height with the end toward the top.
     */
    private CameraPosition buildCameraFor(
            LatLng startPos,
            LatLng endPos

    ) {
        float bearingToPin = (float) GeoMath.computeHeading(startPos, endPos);
        LatLng cp = midpoint(startPos, endPos);
        double cd = GeoMath.computeDistance(cp, startPos);
        LatLng nWestLatLng = GeoMath.computeOffset(cp, cd, 180);
        LatLng sWestLatLng = GeoMath.computeOffset(cp, cd, 0);

        LatLngBounds bounds = LatLngBounds.builder().include(nWestLatLng).include(cp).include(sWestLatLng).build();

        return computeCameraFor(
                bounds,
                bearingToPin);

    }


    /**
     * When the round shown is among the updated ids and no longer exists, the error alert closes
     * the screen; the bundle must carry the id set.
     */
    @Override
    protected void onEvent(
            String eventName,
            Bundle data
    ) {
        super.onEvent(eventName, data);

        if ("EVENT_ROUND_UPDATED".equals(eventName)) {
            if (((MyIntentExtra.SetWrapper) data.getSerializable(
                    "EVENT_BUNDLE_LOCAL_ROUND_IDS")).entities
                    .
                            contains(
                                    localRoundId) &&
                    RoundManager.INSTANCE.getRound(localRoundId) == null)
                showLoadError();
        }
    }



    /**
     * One hole as shown on the map: its outline, camera and fixed points, with the start, aim and
     * pin markers. Created once per display index by getHoleState and kept while the screen lives.
     */
    static final class HoleState {

        /**
         * Null when no hole data exists for this number; the points then come from fallbacks.
         */
        final Hole2 hole;

        final List<LatLng> outline;

        /**
         * Framing from the start to the pin, worked out once when the state is built.
         */
        final CameraPosition cameraPosition;

        /**
         * Original start; switchHole puts the draggable start marker back here.
         */
        final LatLng startPosition;

        /**
         * Fixed pin used for camera framing; distances are read from pinMarker instead.
         */
        final LatLng pinPosition;

        final LatLng frontGreenPosition;

        final LatLng backGreenPosition;

        /** Aim point while the player is far out or outside the hole. */
        final LatLng defaultAim;

        /** The hole's own lay-up points, null where the hole defines none. */
        final LatLng farAim;

        final LatLng midAim;

        final LatLng nearAim;

        /**
         * Yardage for the chosen tee, or 0 when any part is missing.
         */
        final double teeYardage;

        /**
         * The hole's men's handicap, or 0 without hole data.
         */
        final int handicap;

        final Marker startMarker;

        final Marker aimMarker;

        final Marker pinMarker;

        /**
         * Mirrors the three markers' visibility, so listeners can tell whether the hole is on
         * screen.
         */
        private boolean visible;

        /**
         * Adds its three markers to the map at once, hidden, so it must be built with a ready map.
         */
        HoleState(Hole2 hole, GoogleMap map, List<LatLng> outline, CameraPosition cameraPosition,
                LatLng startPosition, LatLng aimPosition, LatLng pinPosition, LatLng frontGreenPosition,
                LatLng backGreenPosition, double teeYardage) {
            this.hole = hole;
            this.outline = outline;
            this.cameraPosition = cameraPosition;
            this.startPosition = startPosition;
            this.pinPosition = pinPosition;
            this.frontGreenPosition = frontGreenPosition;
            this.backGreenPosition = backGreenPosition;
            this.defaultAim = aimPosition;
            this.farAim = toLatLngOrNull(hole != null ? hole.getAttackReference150GeoPoint(null) : null);
            this.midAim = toLatLngOrNull(hole != null ? hole.getAttackReference100GeoPoint(null) : null);
            this.nearAim = toLatLngOrNull(hole != null ? hole.getAttackReference50GeoPoint(null) : null);
            this.teeYardage = teeYardage;
            this.handicap = hole != null ? hole.getMenHandicap() : 0;

            // Same icons as getMarkerIcon gives back for each marker.
            startMarker = map.addMarker(new MarkerOptions().position(startPosition).anchor(0.5F, 0.5F)
                    .draggable(true).visible(false)
                    .icon(BitmapDescriptorFactory.fromResource(2130837948)));
            aimMarker = map.addMarker(new MarkerOptions().position(aimPosition).anchor(0.5F, 0.5F)
                    .draggable(true).visible(false)
                    .icon(BitmapDescriptorFactory.fromResource(2130837941)));
            pinMarker = map.addMarker(new MarkerOptions().position(pinPosition).anchor(0.5F, 0.5F)
                    .visible(false)
                    .icon(BitmapDescriptorFactory.fromResource(2130837940)));
        }

        private static LatLng toLatLngOrNull(GeoPoint p) {
            return p != null ? new LatLng(p.getLatitude(), p.getLongitude()) : null;
        }

        /**
         * Shows or hides the start, aim and pin markers together.
         */
        void setVisible(boolean visible) {
            this.visible = visible;
            startMarker.setVisible(visible);
            aimMarker.setVisible(visible);
            pinMarker.setVisible(visible);
        }

        boolean isVisible() {
            return visible;
        }
    }

    /** Round changes: leaves with the error when the round shown is gone. */
    static final class RoundEventCallback implements Callback<Object> {

        private final ScoringGpsActivity activity;

        RoundEventCallback(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(Object result) {
            // The introduction round is never looked up, so it cannot trigger the error.
            if (activity.localRoundId != null
                    && !IntroductionUtil.INTRODUCTION_ROUND_ID.equals(activity.localRoundId)
                    && RoundManager.INSTANCE.getRound(activity.localRoundId) == null)
                activity.showLoadError();
        }
    }

    /** A tap on the map sets the aim there by hand (kept by updateForHole while the player stays near it). */
    static final class MapClickListener implements GoogleMap.OnMapClickListener {

        private final ScoringGpsActivity activity;

        MapClickListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMapClick(LatLng latLng) {
            HoleState holeState = activity.holeStates.get(activity.currentHoleIndex);
            // Taps do nothing in compass mode or before the hole is shown.
            if (activity.compassMode || holeState == null || !holeState.isVisible())
                return;

            // The tap becomes the aim until a fix lies 20 m or more from it.
            activity.pendingTarget = latLng;
            holeState.aimMarker.setPosition(latLng);
            activity.updateLines();
        }
    }

    static final class BackClickListener implements View.OnClickListener {

        private final ScoringGpsActivity activity;

        BackClickListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /** The GPS panel brings the camera back to the current hole. */
    static final class ReloadClickListener implements View.OnClickListener {

        private final ScoringGpsActivity activity;

        ReloadClickListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Ignored until both maps are ready and while in compass mode.
            if (activity.map == null || activity.overviewMap == null || activity.compassMode)
                return;

            activity.map.animateCamera(activity.buildCameraUpdate());
        }
    }

    /** The club of the round: a newer revision replaces the cached one, then the course loads. */
    static final class ClubLoadCallback implements ApiRequestListener {

        private final ScoringGpsActivity activity;

        private final Object requestTag;

        private final ClubId clubId;

        private final Club2 cachedClub;

        private final int holeIndex;

        ClubLoadCallback(ScoringGpsActivity activity, Object requestTag, ClubId clubId, Club2 cachedClub,
                int holeIndex) {
            this.activity = activity;
            this.requestTag = requestTag;
            this.clubId = clubId;
            this.cachedClub = cachedClub;
            this.holeIndex = holeIndex;
        }

        @Override
        public void onResponse(ApiRequest request, ApiResponse response) {
            // A reply that arrives after the screen began closing is dropped.
            if (activity.isFinishing())
                return;

            Club2 club = cachedClub;
            // On an error, or when nothing newer exists, the cached club is used; a null cached
            // club then leads to the club-not-found alert.
            if (!response.hasError()) {
                GetClub2ResponseData data = response.getApiResponseData();
                if (data != null && !data.isNoNewerRevision() && data.getClub() != null) {
                    club = data.getClub();
                    ClubManager.INSTANCE.saveClub(club);
                }
            }

            activity.loadCourseForRound(activity.round, club, holeIndex);
        }
    }

    static final class CourseNotFoundCallback implements ItemClickListener {

        private final ScoringGpsActivity activity;

        CourseNotFoundCallback(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(Dialog dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }
    }

    /** The scorecard lives on the scoring screen this one was started from: go back to it. */
    static final class ScorecardClickListener implements View.OnClickListener {

        private final ScoringGpsActivity activity;

        ScorecardClickListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Returns RESULT_OK like back does, so the caller knows to show its scorecard.
            activity.setResult(RESULT_OK, new Intent());
            activity.finish();
        }
    }

    /** End of the camera move into compass mode: the compass shows and confirm leaves the mode. */
    static final class CompassExitCallback implements GoogleMap.CancelableCallback {

        private final ScoringGpsActivity activity;

        CompassExitCallback(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            activity.compassMode = true;
            activity.compassView.setVisibility(View.VISIBLE);
            activity.confirmButton.setEnabled(true);
            activity.updateLines();
        }

        @Override
        public void onCancel() {
            // A cancelled move still completes entry, so compass mode is never left half set up.
            onFinish();
        }
    }

    /** End of the camera move back from compass mode: the buttons work again. */
    static final class CompassEnterCallback implements GoogleMap.CancelableCallback {

        private final ScoringGpsActivity activity;

        CompassEnterCallback(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            // Confirm comes back only when the player is inside the hole.
            activity.confirmButton.setEnabled(activity.inCurrentHole);
            activity.prevHoleButton.setEnabled(true);
            activity.nextHoleButton.setEnabled(true);
            activity.updateLines();
        }

        @Override
        public void onCancel() {
            onFinish();
        }
    }

    static final class ClubNotFoundCallback implements ItemClickListener {

        private final ScoringGpsActivity activity;

        ClubNotFoundCallback(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(Dialog dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }
    }

    static final class DelayedLoadTask implements Runnable {

        private final ScoringGpsActivity activity;

        private final int courseIndex;

        private final int holeIndex;

        DelayedLoadTask(ScoringGpsActivity activity, int courseIndex, int holeIndex) {
            this.activity = activity;
            this.courseIndex = courseIndex;
            this.holeIndex = holeIndex;
        }

        @Override
        public void run() {
            // The delayed load is skipped if the screen is already closing.
            if (!activity.isFinishing())
                activity.loadPinPoints(courseIndex, holeIndex);
        }
    }

    /** Live pin points of the course; the maps load whether or not they came. */
    static final class PinPointsCallback implements ApiRequestListener {

        private final ScoringGpsActivity activity;

        private final int courseIndex;

        private final int holeIndex;

        PinPointsCallback(ScoringGpsActivity activity, int courseIndex, int holeIndex) {
            this.activity = activity;
            this.courseIndex = courseIndex;
            this.holeIndex = holeIndex;
        }

        @Override
        public void onResponse(ApiRequest request, ApiResponse response) {
            if (activity.isFinishing())
                return;

            // Errors leave pinPoints as it was, and getPinLatLng then uses the hole's green
            // points.
            if (!response.hasError()) {
                GetClubLivePinPointsResponseData data = response.getApiResponseData();
                if (data != null)
                    activity.pinPoints = data.getGeoPoints();
            }

            activity.loadMapFragments(courseIndex, holeIndex);
        }
    }

    static final class MapFailureCallback implements Runnable {

        private final ScoringGpsActivity activity;

        MapFailureCallback(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs after the map error alert and closes the screen.
            activity.finish();
        }
    }

    static final class MapErrorCallback implements Runnable {

        private final ScoringGpsActivity activity;

        MapErrorCallback(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs after the map error alert and closes the screen.
            activity.finish();
        }
    }

    /** The shown map; the views are set up once the overview map is ready too. */
    static final class FirstMapReadyCallback implements OnMapReadyCallback {

        private final ScoringGpsActivity activity;

        private final int courseIndex;

        private final int holeIndex;

        FirstMapReadyCallback(ScoringGpsActivity activity, int courseIndex, int holeIndex) {
            this.activity = activity;
            this.courseIndex = courseIndex;
            this.holeIndex = holeIndex;
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            activity.map = googleMap;
            // Setup waits until the overview map has been stored too.
            if (activity.overviewMap != null)
                activity.initMapAndViews(courseIndex, holeIndex);
        }
    }

    /** The overview map that computeCameraFor moves to frame each hole. */
    static final class SecondMapReadyCallback implements OnMapReadyCallback {

        private final ScoringGpsActivity activity;

        private final int courseIndex;

        private final int holeIndex;

        SecondMapReadyCallback(ScoringGpsActivity activity, int courseIndex, int holeIndex) {
            this.activity = activity;
            this.courseIndex = courseIndex;
            this.holeIndex = holeIndex;
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            activity.overviewMap = googleMap;
            // Setup waits until the shown map has been stored too.
            if (activity.map != null)
                activity.initMapAndViews(courseIndex, holeIndex);
        }
    }

    /** On the button set as nextHoleButton, which is hidden on the first hole: one hole back. */
    static final class PrevHoleClickListener implements View.OnClickListener {

        private final ScoringGpsActivity activity;

        PrevHoleClickListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Never steps below the first display index.
            if (activity.currentHoleIndex > 0)
                activity.switchHole(activity.currentHoleIndex - 1);
        }
    }

    /** On the button set as prevHoleButton, which is hidden on the last hole: one hole on. */
    static final class NextHoleClickListener implements View.OnClickListener {

        private final ScoringGpsActivity activity;

        NextHoleClickListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Never steps past the last display index.
            if (activity.currentHoleIndex < activity.holeCount - 1)
                activity.switchHole(activity.currentHoleIndex + 1);
        }
    }

    static final class ConfirmClickListener implements View.OnClickListener {

        private final ScoringGpsActivity activity;

        ConfirmClickListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Toggles compass mode; leaving it animates back to the saved camera.
            if (activity.compassMode)
                activity.exitCompassMode(true);
            else
                activity.enterCompassMode();
        }
    }

    /** Keeps the labels on screen while the camera moves. */
    static final class CameraMoveListener implements GoogleMap.OnCameraMoveListener {

        private final ScoringGpsActivity activity;

        CameraMoveListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCameraMove() {
            HoleState holeState = activity.holeStates.get(activity.currentHoleIndex);
            // Skipped during a hole switch, when the old hole is hidden and the new one not yet
            // shown.
            if (holeState != null && holeState.isVisible() && !activity.viewportFrozen)
                activity.updateLines();
        }
    }

    static final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {

        private final ScoringGpsActivity activity;

        CameraIdleListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCameraIdle() {
            HoleState holeState = activity.holeStates.get(activity.currentHoleIndex);
            // Redraws once the camera settles, so labels are placed for the final view.
            if (holeState != null && holeState.isVisible())
                activity.updateLines();
        }
    }

    static final class CameraDebugListener implements GoogleMap.OnCameraChangeListener {

        private final ScoringGpsActivity activity;

        CameraDebugListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCameraChange(CameraPosition position) {
            // Only registered in debug mode.
            Log.d("ScoringGpsActivity", "camera " + position + " hole " + activity.currentHoleIndex);
        }
    }

    /** The first hole shows once its map tiles are in. */
    static final class MapLoadedListener implements GoogleMap.OnMapLoadedCallback {

        private final ScoringGpsActivity activity;

        MapLoadedListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMapLoaded() {
            // Shows the hole only if its state was built and the screen is not closing.
            if (!activity.isFinishing() && activity.holeStates.get(activity.currentHoleIndex) != null)
                activity.refreshHole();
        }
    }

    /** Keeps the heading for compass mode, turning the compass as the phone turns. */
    static final class OrientationListener implements SensorEventListener {

        private final ScoringGpsActivity activity;

        OrientationListener(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The heading is always kept; the compass turns only in compass mode.
            activity.heading = event.values[0];
            if (activity.compassMode)
                activity.compassView.setDegrees(activity.getCompassDegrees(activity.heading));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** After the camera has moved to the new hole: show it, and the buttons for its place in the round. */
    static final class SwitchHoleDelayedTask implements Runnable {

        private final ScoringGpsActivity activity;

        SwitchHoleDelayedTask(ScoringGpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity.isFinishing())
                return;

            // Unfreezes clamping, restores gestures and the scorecard, sets the buttons for the
            // new index, then shows the hole.
            activity.viewportFrozen = false;
            activity.map.getUiSettings().setAllGesturesEnabled(true);
            activity.setScorecardEnabled(true);
            // Same rule as initMapAndViews.
            int holeIndex = activity.currentHoleIndex;
            activity.nextHoleButton.setVisibility(holeIndex == 0 ? View.INVISIBLE : View.VISIBLE);
            activity.prevHoleButton.setVisibility(holeIndex == activity.holeCount - 1 ? View.INVISIBLE : View.VISIBLE);
            // Shows the new hole's markers and recomputes status and lines.
            activity.refreshHole();
        }
    }

}
