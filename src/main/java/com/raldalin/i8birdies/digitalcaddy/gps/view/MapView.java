/*
 * Runs the hole map of a round screen. It waits for a Google map fragment, loads the course's
 * holes and places the tee, target, pin and player markers. It frames the camera on each hole and
 * redraws distance labels, shots and media markers as the camera and the player's location change.
 * The first scoring context that has a club starts map setup through onScoringContextChanged, and
 * once the map is ready location tracking starts; hole changes, state changes, bus events and
 * location updates then move the camera and call updateStartPoint and updateMarkers. The
 * scoringState field picks the mode, and blind shot, distance arcs and pin edit each add their own
 * view to overlayContainer. The inMapAnimation and cameraMoving flags are shared with the camera
 * callbacks and hold back label refreshes and taps while the camera animates.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.Projection;

import com.annimon.stream.Stream;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.R;
import app.resources.ServerConfig;

import app.elevation.DigitalCaddyHelper;
import app.elevation.ElevationManager;
import app.elevation.GoogleMapExtKt;
import app.elevation.LatLngGeoUtils;
import app.elevation.MapCameraKt;
import app.elevation.ShotUtil;
import app.elevation.StickRecommendation;
import app.elevation.UnitConverter;

import app.geo.LatLngConversionsKt;
import app.geo.ShotContext;

import app.util2.CollectionUtils;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.framework.ViewShortcutsKt;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.view.ViewHelperProvider;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsResponseData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetWeatherConditionRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetWeatherConditionResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.digitalcaddy.GpsTraceManager;
import com.raldalin.i8birdies.digitalcaddy.RoundContextManager;
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener;
import com.raldalin.i8birdies.digitalcaddy.gps.DoubleTapListener;
import com.raldalin.i8birdies.digitalcaddy.gps.HoleAreaListener;
import com.raldalin.i8birdies.digitalcaddy.gps.HoleMapPoints;
import com.raldalin.i8birdies.digitalcaddy.gps.MapLayoutWaiter;
import com.raldalin.i8birdies.digitalcaddy.gps.PlayingRoundWatcher;
import com.raldalin.i8birdies.digitalcaddy.gps.ShotLineListener;
import com.raldalin.i8birdies.digitalcaddy.gps.WeatherListener;
import com.raldalin.i8birdies.digitalcaddy.livepin.LivePin;
import com.raldalin.i8birdies.digitalcaddy.livepin.LivePinEditView;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.BagStickManager;
import com.raldalin.i8birdies.manager.RoundMediaManager;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.manager.ShotManager;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.premium.TipCardManager;
import com.raldalin.i8birdies.premium.activity.Green3DTipCardActivity;
import com.raldalin.i8birdies.scoring.green3d.Green3DModelActivity;
import com.raldalin.i8birdies.round.CompletionListener;
import com.raldalin.i8birdies.round.LoadedListener;
import com.raldalin.i8birdies.round.RefreshListener;
import com.raldalin.i8birdies.round.RoundActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.roundtracking.PlayerInteraction;
import com.raldalin.i8birdies.roundtracking.RoutePoint;
import com.raldalin.i8birdies.scoring.HoleChangeListener;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.scoring.ScoringState;
import com.raldalin.i8birdies.scoring.ScoringStateListener;
import com.raldalin.i8birdies.scoring.clubrecommendation.PanelLabelView;
import com.raldalin.i8birdies.scoring.strokegained.ScoringListenerAdapter;
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil;
import com.raldalin.i8birdies.scoring.strokegained.marker.TouchableWrapperFrameLayout;
import com.raldalin.i8birdies.scoring.strokegained.marker.MarkerEventDispatcher;
import com.raldalin.i8birdies.scoring.strokegained.marker.MarkerViewManager;
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.HoleCameraKt;
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingControllerView;
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingKt;
import com.raldalin.i8birdies.scoring.strokegained.widget.LiveTargetStrokeGainedView;
import com.raldalin.i8birdies.scoring.widget.ScoringControlView;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtilKt;
import com.raldalin.i8birdies.scoring.TeeSelectionKt;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DebugConfig;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.BaseFrameLayout2;

import activityresult.ClubCourseUtils;

import app.event.EventBus2;

import app.util.Consumer2;

import app.geo.LatLngConversionsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.scoring.ScoringContextListener;

import app.marker.drag.DraggableMarkerManager;
import app.marker.drag.MarkerStyles;

import org.jetbrains.annotations.NotNull;

import receiver.LocationReceiver;

import aim.ShotTrackingController;

import util.DimensionUtil;
import app.util.ThreadUtils;
import app.util.ToastUtils;

public class MapView extends BaseFrameLayout2 implements LocationListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMapClickListener, ViewHelperProvider, ScoringContextListener, HoleChangeListener, RefreshListener, LoadedListener,
        CompletionListener, ScoringStateListener, EventBus2.EventListener, ElevationManager.ElevationListener {

    private static final String TAG = "MapView";

    /**
     * Constant switch for the debug marker on the green middle. With false, every block guarded by
     * it is skipped and debugMarkerMiddle is never created.
     */
    static final boolean showMiddleMarker = false;

    /**
     * Shows a half-transparent tee marker when the server config is in debug. The same flag also
     * shortens the weather refresh interval below.
     */
    private static final boolean showTeeMarker = ServerConfig.DEBUG;

    /**
     * Constant switch for the attack reference debug markers and the camera center marker. With
     * false, those blocks never run.
     */
    private static final boolean showAttackReferenceMarkers = false;

    /**
     * Minutes between weather reloads on a hole change, in milliseconds: 1 × 60000 = 60000 when
     * showTeeMarker is on, else 20 × 60000 = 1200000.
     */
    private static final long weatherRefreshIntervalMillis = (showTeeMarker ? 1 : 20) * 60000;

    /**
     * Width in pixels, read once from the display metrics when the class loads.
     */
    public static final int screenWidth = AppUtil.displayMetrics.widthPixels;
    /** Room left around what a camera frames: at the sides, and above and below. */
    public static final int CAMERA_PADDING_HORIZONTAL = AppUtil.dpToPx(40);
    public static final int CAMERA_PADDING_VERTICAL = AppUtil.dpToPx(80);
    /**
     * Alternate names for the two paddings above; they hold the same pixel values.
     */
    public static final int CAMERA_PADDING_X = CAMERA_PADDING_HORIZONTAL;
    public static final int CAMERA_PADDING_Y = CAMERA_PADDING_VERTICAL;
    public static final int VIEW_WIDTH = CAMERA_PADDING_HORIZONTAL;
    public static final int VIEW_HEIGHT = CAMERA_PADDING_VERTICAL;
    /**
     * Height in pixels, read from the display metrics when the class loads; unlike the width it is
     * not final.
     */
    public static int screenHeight = AppUtil.displayMetrics.heightPixels;

    /**
     * Distance to the pin point within which autoZoomToGreen zooms in: 150 yards, about 137.2
     * meters.
     */
    private static final double autoZoomDistance = UnitConverter.yardsToMeters(150.0);

    private final DoubleTapListener gestureListener = new DoubleTapListener();
    /**
     * The detector is fed every touch in dispatchTouchEvent, so isAutoRecordAvailable can tell
     * whether a double tap led to the current zoom.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
    private FrameLayout mapContainer;
    private FrameLayout overlayContainer;
    private EmptyMapView emptyView;
    public ScoringControlView scoringControl;
    private List<Hole2> holes;
    private GoogleMap googleMap;
    /**
     * When true, getStartPoint returns the tee marker's position; when false, it returns the
     * player's position. updateStartPoint and a tap on the player's marker set it.
     */
    boolean startPointIsTee;
    /**
     * Camera last framed for the hole. refreshMapOverlays compares the live camera against it to
     * decide when the center target label appears.
     */
    private CameraPosition holeCameraPosition;
    /**
     * Projection seen at the previous onCameraMove, compared with the new one to tell whether any
     * hole point moved on screen.
     */
    private Projection lastVisibleRegion;
    /**
     * Camera at the last label refresh in onCameraMove. It is replaced only when hasCameraMoved
     * reports a significant change, so small moves add up until they pass the thresholds.
     */
    private CameraPosition lastCameraPosition;
    /**
     * Holds every marker, line, label and panel of the hole. initView creates it and binds its
     * views; setupMarkersAndLines fills in the map markers once the map is ready. Most methods
     * assume both steps have run.
     */
    private MapViewUtil.MapViewHolder markersLines;
    /**
     * Last known player location. loadHoles and setupMarkersAndLines seed it from LocationService,
     * and each onLocationChanged replaces it.
     */
    LatLng playerPosition;
    ScoringContext scoringContext;
    private LivePinEditView pinEditView;
    /**
     * Told TRUE on each onCameraMove that gets past its early returns, and FALSE when the camera
     * idles or a default-camera animation ends or is cancelled.
     */
    private Consumer2<Boolean> onZoomOrMoveListener;
    /**
     * Latest weather, from the weather request or the live round info. While it is null,
     * clampTargetToStick treats the wind component as 0.0.
     */
    private WeatherCondition currentWeather;
    /**
     * Set from MapViewUtil.isElevationDisabled for the first context and on tournament updates.
     * Every elevation request and label computation takes it.
     */
    private boolean elevationNotAllowed;
    public ShotTrackingController shotTracker = new ShotTrackingController(this);
    /**
     * Cleared after a zoom gesture opens distance arcs, so the same zoom doesn't reopen them. A
     * hole change, or a camera idle below zoom 18 outside arcs, sets it again.
     */
    private boolean autoZoomEnabled = true;
    /**
     * Debug circles on the vertices of the hole polygon, added by showHole2 in debug builds.
     */
    private final List<Circle> polygonCircles = Lists.newArrayList();
    /**
     * Debug circles on the hole's tee points, added by showHole2 in debug builds.
     */
    private final List<Circle> teeCircles = Lists.newArrayList();
    public List<Circle> extraCircles = Lists.newArrayList();
    private int contextMetric = DimensionUtil.getStatusBarHeight(getContext());
    private List<MediaFrameView> mediaMarkers = Lists.newArrayList();
    /**
     * Index of the shown hole, set by onHoleChanged. Every getCurrentHole* method reads hole data
     * at this index.
     */
    int holeIndex = 0;
    /**
     * Current map mode, starting in SCORING. Its margins feed every camera framing, and most
     * handlers branch on it.
     */
    ScoringState scoringState = ScoringState.SCORING;
    private View panelView;
    /**
     * Tied to the activity lifecycle; it gets each scoring context and each player position.
     */
    private PlayingRoundWatcher digitalCaddyTracker;
    private View recenterButtonView;
    private FrameLayout bottomContainer;
    public Function0<Unit> onReadyCallback;
    /** Set by the scoring screen when it opens with player settings; resets them. */
    public Function0<Unit> playerSettingCallback;
    /** The scoring screen's handle on the map's control bar, {@link #scoringControl}. */
    public final Toolbar toolbar = new Toolbar();
    /** The scoring screen's handle on the map's per-player state. */
    public final Settings settings = new Settings();
    /**
     * True while the hole flight, the blind shot opening or an arcs switch animates. onCameraMove,
     * onCameraChange, onElevationsLoaded, onMapClick and the hole layout in updateMarkers skip
     * their work while it is set. Any camera idle clears it.
     */
    private boolean inMapAnimation;
    /**
     * Result of the last hole layout. When true, the top camera margin grows by 45 dp and the
     * target counts as confirmed.
     */
    private boolean targetSnapped = false;
    /**
     * Camera before the blind shot view opened; hideBlindShot animates back to it.
     */
    private CameraPosition blindShotCameraPosition;
    MapCompassView blindShotView;
    /**
     * Player position when distance arcs opened. A 20 meter walk away from it closes the arcs in
     * onLocationChanged.
     */
    private LatLng distanceArcsOrigin;
    DistanceArcsModeLayout distanceArcsLayout;
    /**
     * Debug line drawn by showHole2 across the camera center, 200 meters to each side, so 400
     * meters long.
     */
    private Polyline targetLine;
    /**
     * Debug line drawn by showHole2 from the camera center 200 meters due north.
     */
    private Polyline playerLine;
    /**
     * Circle sized to the fix accuracy, created only when DebugConfig.showAccuracyCircle is on.
     */
    private Circle accuracyCircle;
    /**
     * Debug circle over RoundContextManager's player position, created only in debug mode.
     */
    private Circle debugCircle;
    /**
     * True while this view's own camera moves run: default view, green zoom, 20 meter reframe,
     * arcs and pin edit. Taps and animateCameraTo are refused while it is set.
     */
    public boolean cameraMoving;

    /**
     * Player position when the target was last placed by hand or clamped. While the player stays
     * within 20 meters of it, updateStartPoint does not pick a new target.
     */
    LatLng myLocationTarget;
    /**
     * Cached start point. showHole2 and a 20 meter walk set it to null in updateStartPoint.
     */
    LatLng myLocationStartPoint;
    /**
     * Target position when the current drag began, used for the dragged-distance statistic on
     * release.
     */
    LatLng lastDragPoint;
    LiveTargetStrokeGainedView liveTargetView;
    /**
     * Views of type ScoringListenerAdapter found in initView, plus the pin editor while it is
     * open. They get the map and the camera callbacks.
     */
    private HashSet<ScoringListenerAdapter> strokeGainedListeners;
    public SmartTrackingControllerView smartTrackingView;
    public DraggableMarkerManager dragHelper;
    /** View markers laid over the map, kept over their positions as the camera moves. */
    public MarkerViewManager markerViewManager;
    /** Passes marker clicks to the listeners the stroke gained views add. */
    public final MarkerEventDispatcher markerEventDispatcher = new MarkerEventDispatcher();
    private Polygon holePolygonOverlay;
    private LocationReceiver locationReceiver;
    /**
     * Zoom at the last redraw in onCameraChange; a change of more than 0.1 triggers the next
     * redraw.
     */
    private float zoomLevel;
    /**
     * Time of the last onRefresh; onLoaded adds the seconds since then to the round's GPS time.
     */
    private long lastLocationTime;
    Marker debugMarkerMiddle;
    private Marker debugMarkerTee;
    /**
     * Position at the last automatic reframe. A walk of 20 meters from it reframes the camera and
     * requests elevation again.
     */
    private LatLng lastAutoTrackCheckPoint;

    // Follows the device heading to rotate the my location marker
    private MapViewUtil.OrientationSensorListener headingTracker;
    // Set when a second finger touches the map
    private boolean multiTouched = false;

    /**
     * When the last weather request went out. onHoleChanged reloads the weather once
     * weatherRefreshIntervalMillis has passed since then.
     */
    private long lastWeatherRequestTime = 0L;
    private boolean locationServiceBound = false;
    /**
     * The callbacks only change the bound flag; the binder itself is not kept, since nothing here
     * calls the service.
     */
    private final ServiceConnection locationServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            JkLog.logInfo(TAG, "Location service connected!");
            locationServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            JkLog.logInfo(TAG, "Location service disconnected!");
            locationServiceBound = false;
        }
    };
    /**
     * Set when animateToHole's flight is cancelled, so the delayed check there can still show the
     * hole.
     */
    private boolean animationCancelled = false;
    /**
     * The green zoom already ran on this hole. onHoleChanged resets it, so the zoom runs at most
     * once per hole.
     */
    private boolean autoZoomed = false;
    /**
     * While set, onLocationChanged skips its 20 meter reframe so the green zoom stays. Hole
     * changes and moveCameraToDefault2 clear it.
     */
    private boolean autoZoomPending = false;
    /**
     * True after clampTargetToStick pulled the target in to the fallback club's reach. A drag, a
     * tap, or a tee start clears it.
     */
    boolean targetFixed;
    /**
     * A location arrived while the map was hidden; onRefresh replays it once.
     */
    private boolean pendingLocationUpdate = false;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a host context that implements WeatherListener is told, and null weather is dropped.
     */
    private void notifyWeatherChanged(WeatherCondition weatherCondition) {
        if (weatherCondition != null && getContext() instanceof WeatherListener) {
            ((WeatherListener) getContext()).onWeatherChanged(weatherCondition);
        }
    }

    /**
     * Builds the shot arc from start to target. When its recommended club is over its max percent,
     * a fallback club from the bag is chosen and its distance computed with the wind along the
     * shot. A target beyond that distance is pulled back along the same bearing. Example: a target
     * 250 m out with a fallback distance of 220 m lands 220 m out on the same line. In every other
     * case the target comes back unchanged.
     */
    private LatLng clampTargetToStick(LatLng target, LatLng startPoint, LatLng teePoint) {
        // The fallback club depends on whether the start is more than 150 yards (137.16 m) from
        // the tee.
        boolean farFromTee = LatLngGeoUtils.distanceBetween(startPoint, teePoint) > UnitConverter.yardsToMeters(150.0);
        StickRecommendation stickRecommendation = MapViewUtil.buildShotArc(startPoint, target, teePoint, currentWeather,
                elevationNotAllowed);
        if (stickRecommendation != null && stickRecommendation.isOverMaxPercent()) {
            JkLog.logInfo(TAG, "Stick recommendation is out of range: stickDistance=" +
                    stickRecommendation.getMaxDistance());
            Stick stick = BagStickManager.INSTANCE.getFallbackStick(IabManager.INSTANCE.isPremium(), farFromTee);
            if (stick != null) {
                WeatherCondition weather = currentWeather;
                // Without weather the wind component is 0.0, so the club's distance is computed
                // with no wind.
                double stickDistance = DigitalCaddyHelper.computeClubDistance(stick, weather == null ? 0.0
                        : DigitalCaddyHelper.computeWindComponent(startPoint, target, weather.getWind()), 0.0);
                double actualDistance = LatLngGeoUtils.distanceBetween(startPoint, target);
                JkLog.logInfo(TAG, "originDistance=" + actualDistance + ", fixedDistance=" + stickDistance);

                // Only a positive distance shorter than the current one moves the target; a zero
                // distance, or a club that already reaches the target, leaves it where it is.
                if (stickDistance > 0.0 && stickDistance < actualDistance) {
                    target = LatLngGeoUtils.offsetLatLng(startPoint, stickDistance,
                            LatLngGeoUtils.bearingBetween(startPoint, target));
                    JkLog.logInfo(TAG, "Target position is fixed");
                    // Marks the target as fixed and stores the player's spot, so updateStartPoint
                    // keeps this target until the player walks 20 meters.
                    this.targetFixed = true;
                    this.myLocationTarget = new LatLng(playerPosition.latitude, playerPosition.longitude);
                    // Submit the fixed target position
                    sendLocation(MapUtil.latLngToLocation(target));
                }
            }
        }
        return target;
    }

    /**
     * Tells the host where the camera is, moves the tee, target and pin hint labels to their
     * markers' screen positions and relays the distance arcs. It runs after significant camera
     * moves, at idle and after a default reframe.
     */
    private void refreshMapOverlays() {
        notifyCameraPosition(googleMap.getCameraPosition());

        if (markersLines != null) {
            if (markersLines.targetMarker != null) {
                // updateDistanceArcsLayout itself does nothing outside DISTANCE_ARCS.
                updateDistanceArcsLayout();
            }

            if (markersLines.teeHintMarker != null) {
                markersLines.teeHintLabel.updatePosition(googleMap, markersLines.teeHintMarker);
            }

            if (markersLines.targetHintMarker != null) {
                markersLines.targetHintLabel.updatePosition(googleMap, markersLines.targetHintMarker);
            }

            if (markersLines.pinHintMarker != null) {
                markersLines.pinHintLabel.updateLabelPosition(googleMap, markersLines.pinHintMarker);
            }
        }

        // Only update the label when camera is not moving.
        if (!inMapAnimation && !cameraMoving &&
                scoringState != ScoringState.BLIND_SHOT &&
                MapUtil.isCameraMoved(holeCameraPosition, googleMap.getCameraPosition())) {
            setLabelVisible(true);
        }
    }

    /**
     * Flies the camera to the new hole in 800 ms, with gestures, markers, the shot view and the
     * bottom controls hidden, and restores them in onFinish before showHole2 places the new hole's
     * markers. When createCameraUpdate2 has no camera, everything hidden is restored at once
     * without a move. A cancelled flight restores the controls but not the hole; the delayed check
     * at the end covers that.
     */
    private void animateToHole() {
        JkLog.logInfo(TAG, "animationToHole()");
        // Keeps the camera from zooming out past 14 during the flight. In STROKE_GAINED, onFinish
        // raises this floor to the final zoom.
        googleMap.setMinZoomPreference(14.0f);
        this.smartTrackingView.setAnimatingToHole(true);
        MapViewUtil.updateVisibility(markersLines, true, false);
        markersLines.teeMarker.setVisible(false);
        markersLines.pinMarker.setVisible(false);
        markersLines.recordStatsButton.setVisibility(View.GONE);
        shotTracker.hide();
        recenterButtonView.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);

        // Set before the camera animation so onCameraMove() and updateMarkers skip their refreshes
        // mid-flight. The b() and onCancel callbacks, or the next idle event in f(), clear it.
        inMapAnimation = true;
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        animationCancelled = false;

        CameraUpdate cameraUpdate = createCameraUpdate2();
        // No hole camera could be built, so everything hidden above is restored right away and the
        // markers show again in place.
        if (cameraUpdate == null) {
            inMapAnimation = false;
            MapUtil.enableGestures(googleMap);
            updateStrokeGainedVisibility();
            recenterButtonView.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(SettingManager.getInstance().isFullScreenMode() ?
                    View.GONE : View.VISIBLE);
            markersLines.teeMarker.setVisible(!MapViewKt.isStrokeGainHole(this, holeIndex));
            markersLines.targetMarker.setVisible(!isRoundInProgress());
            markersLines.pinMarker.setVisible(true);
            shotTracker.refresh();
            smartTrackingView.setAnimatingToHole(false);
            refreshTrackingUi2();
            return;
        }

        googleMap.animateCamera(cameraUpdate, 800, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                animationCancelled = false;
                MapUtil.enableGestures(googleMap);
                updateStrokeGainedVisibility();
                recenterButtonView.setVisibility(View.VISIBLE);
                shotTracker.refresh();
                bottomContainer.setVisibility(SettingManager.getInstance().isFullScreenMode() ?
                        View.GONE : View.VISIBLE);

                MediaFrameViews.updatePositions(googleMap, mediaMarkers);

                inMapAnimation = false;

                // showHole2 moves to the same camera once more and places the new hole's markers.
                // true also sends the hole points for elevation data.
                showHole2(true);

                // In stroke gained mode the player then can't zoom out past the framed hole.
                if (scoringState == ScoringState.STROKE_GAINED) {
                    googleMap.setMinZoomPreference(googleMap.getCameraPosition().zoom);
                }
                smartTrackingView.setAnimatingToHole(false);
            }

            @Override
            public void onCancel() {
                animationCancelled = true;
                MapUtil.enableGestures(googleMap);
                updateStrokeGainedVisibility();
                recenterButtonView.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(SettingManager.getInstance().isFullScreenMode() ?
                        View.GONE : View.VISIBLE);

                MediaFrameViews.updatePositions(googleMap, mediaMarkers);

                inMapAnimation = false;
                smartTrackingView.setAnimatingToHole(false);
            }
        });

        // Backup in case the animation was cancelled: show the hole once it is idle
        final MapView instance = this;
        // Runs 100 ms after the 800 ms flight would have ended. It only acts if onCancel ran and
        // no new animation is in progress, and then shows the hole at its camera.
        ThreadUtils.postDelayed(() -> {
            if (!instance.inMapAnimation && instance.animationCancelled) {
                instance.animationCancelled = false;
                instance.showHole2(true);
            }
        }, 900L);
    }

    /**
     * Redraws the shots, labels, shot button and media markers. refreshOverlays does the same
     * without the shot refresh.
     */
    private void refreshAllOverlays() {
        shotTracker.refresh();
        refreshTrackingUi2();
        updateShotButton();
        MediaFrameViews.updatePositions(googleMap, mediaMarkers);
    }

    /**
     * BIND_AUTO_CREATE starts the service if it isn't running. The bound flag is set only when
     * onServiceConnected runs.
     */
    private void bindLocationService(Context context) {
        if (!locationServiceBound) {
            context.bindService(new Intent(context, LocationService.class),
                    locationServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void refreshOverlays() {
        refreshTrackingUi2();
        updateShotButton();
        MediaFrameViews.updatePositions(googleMap, mediaMarkers);
    }

    /**
     * Zooms in on the green at most once per hole. It needs auto zoom on in settings, the player
     * within 150 yards of the pin point, and a state other than STROKE_GAINED. The camera centers
     * on the pin point at zoom 20, rotated to the bearing from player to pin. When it finishes,
     * the target moves to the pin point and the camera becomes the hole camera.
     */
    private void autoZoomToGreen() {
        LatLng greenPoint = getCurrentHoleFinishPoint();
        if (SettingManager.getInstance().isAutoZoomEnabled() && !autoZoomed &&
                LatLngGeoUtils.distanceBetween(playerPosition, greenPoint) <= autoZoomDistance &&
                scoringState != ScoringState.STROKE_GAINED) {
            // autoZoomed blocks a repeat on this hole, and autoZoomPending stops the 20 meter
            // reframe in onLocationChanged from undoing the zoom.
            autoZoomed = true;
            autoZoomPending = true;
            cameraMoving = true;

            JkLog.logInfo(TAG, "Auto zoom in map");
            List<LatLng> positions = Lists.newArrayList(new LatLng[]{playerPosition, greenPoint});
            if (getCurrentHoleFrontPoint() != null) {
                positions.add(getCurrentHoleFrontPoint());
            }
            if (getCurrentHoleBackPoint() != null) {
                positions.add(getCurrentHoleBackPoint());
            }

            CameraPosition cameraPosition = GoogleMapExtKt.buildCameraPosition(greenPoint,
                    (float) LatLngGeoUtils.bearingBetween(playerPosition, greenPoint), 20.0f);
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    holeCameraPosition = googleMap.getCameraPosition();
                    cameraMoving = false;
                    markersLines.targetMarker.setPosition(greenPoint);
                }

                @Override
                public void onCancel() {
                    cameraMoving = false;
                }
            });
        }
    }

    /**
     * Checks a pending shot against the play area of the hole it was taken on. If the player just
     * left that area, or is outside it while another hole is shown, the shot ends with a toast.
     * Otherwise the control bar shows whether the shot belongs to the current hole or another.
     * Example: shot on hole 3, hole 4 shown, player still in hole 3's area: showShotInOtherHole.
     * Without a pending shot nothing happens.
     */
    private void handleShotOnMove(LatLng oldLatLng, LatLng currentLatLng) {
        Shot shot = shotTracker.getPendingShot();
        if (shot != null) {
            int shotHoleIndex = shot.getHoleIndex();
            Hole2 hole = getHole(shotHoleIndex);
            List<LatLng> polygon = getHolePolygonPoints(shotHoleIndex);
            boolean leftShotHole = MapViewUtil.isInPlayArea(hole, polygon, oldLatLng)
                    && !MapViewUtil.isInPlayArea(hole, polygon, currentLatLng);
            // Both callers pass playerPosition as currentLatLng (onLocationChanged sets it first),
            // so this reads the same point.
            boolean inNewHole = !MapViewUtil.isInPlayArea(hole, polygon, playerPosition) && holeIndex != shotHoleIndex;
            if (!leftShotHole && !inNewHole) {
                if (holeIndex != shotHoleIndex) {
                    scoringControl.showShotInOtherHole();
                    return;
                }
                scoringControl.showShotInCurrentHole();
                return;
            }
            // In the two tracking states tracking is stopped; in any other state the shot is
            // cancelled.
            if (scoringState != ScoringState.AUTO_TRACK_SHOT &&
                    scoringState != ScoringState.TRACKING_SHOT) {
                shotTracker.cancelShot();
            } else {
                shotTracker.stopTracking(true, false);
            }

            ToastUtils.showToast(getContext(), R.string.auto_shot_cancel);
        }
    }

    /**
     * Hide the compass view.
     */
    private void hideBlindShot() {
        // The state returns to SCORING only when the animation back to the saved camera ends,
        // while the compass view is removed from the overlay at once.
        blindShotView.animateCameraTo(blindShotCameraPosition, () -> {
            scoringState = ScoringState.SCORING;
            updateStrokeGainedVisibility();
            bottomContainer.setVisibility(SettingManager.getInstance().isFullScreenMode() ? View.GONE : View.VISIBLE);
            refreshTrackingUi2();
            return null;
        });
        overlayContainer.removeView(blindShotView);
    }

    /**
     * Resets GpsTraceManager's state for this scoring context; the next showHole2 stores a new
     * hole trace.
     */
    private void resetCachedHoles() {
        GpsTraceManager.INSTANCE.reset(scoringContext);
    }

    /**
     * True only when all of these hold: the map is in SCORING, past zoom 19 after a pinch or a
     * double tap, with auto zoom still enabled, the shot recommendation switch on, no stroke
     * gained view or tool panel shown, and no strokes yet on this hole for the player. A present
     * round must also be neither finished nor confirmed by the player. onCameraIdle opens distance
     * arcs when this is true.
     */
    private boolean isAutoRecordAvailable() {
        if (!autoZoomEnabled ||
                !multiTouched && !gestureListener.isDoubleTapped() ||
                scoringState != ScoringState.SCORING ||
                StrokeGainedUtil.INSTANCE.isStrokeGainedShown(scoringContext) ||
                scoringControl.isToolPanelOpen() ||
                !(googleMap.getCameraPosition().zoom > 19.0f) ||
                !ScoringToolPanelUtilKt.isToolSwitchOn(ScoringTool.Settings_Track_Shot_Recomendations, scoringContext) ||
                RoundUtil.getStrokes(scoringContext.round, holeIndex,
                        ScoringContextKt.getPlayerId(scoringContext)) > 0 ||
                (scoringContext.round != null &&
                        (scoringContext.round.isFinished() ||
                                scoringContext.round.isPlayerConfirmed(UserManager.INSTANCE.getPlayerId())))) {
            return false;
        }

        return true;
    }

    /**
     * Picks the hole camera. With smart tracking on and the hole able to auto-track, the smart
     * tracking camera is used. On the hole, the camera frames player and pin with the state's
     * margins, except that AUTO_TRACK_SHOT uses the whole-hole camera. Off the hole,
     * computeHoleCamera frames the whole hole. When no position can be built the method returns
     * null, and callers then skip the move.
     */
    private CameraUpdate createCameraUpdate2() {
        JkLog.logInfo(TAG, "createCameraUpdate()");

        LatLng finishPoint = getCurrentHoleFinishPoint();
        ScoringContextKt.isStrokeGainedEnabled(scoringContext);
        CameraPosition cameraPosition;
        // A null scoringContext falls through to isInHoleArea, whose hole lookups then return
        // null.
        if (scoringContext != null && (ScoringContextKt.isSmartTrackingOn(scoringContext) && ScoringContextKt.canAutoTrack(scoringContext, holeIndex))) {
            cameraPosition = HoleCameraKt.holeCameraPosition(scoringContext, holeIndex, getCurrentHole2(), null, 0.0f);
        } else if (isInHoleArea()) {
            if (scoringState != ScoringState.AUTO_TRACK_SHOT) {
                cameraPosition = MapCameraKt.cameraBetween(
                        playerPosition, finishPoint, scoringState.getTotalMarginTop() + getAdditionalMarginTop(),
                        scoringState.getTotalMarginBottom() + getAdditionalMarginBottom());
            } else {
                cameraPosition = computeHoleCamera(holeIndex);
            }
        } else {
            cameraPosition = computeHoleCamera(holeIndex);
        }

        if (cameraPosition == null) {
            JkLog.logMessageWithTag(TAG, "createCameraUpdate() cameraPosition is null");
            return null;
        }

        return CameraUpdateFactory.newCameraPosition(cameraPosition);
    }

    /**
     * The center target label shows only when asked for and the round is not a stroke gained
     * round.
     */
    private void setLabelVisible(boolean visible) {
        boolean supportedScoringMode = ScoringContextKt.isStrokeGainedRound(scoringContext);
        scoringControl.findViewById(R.id.mapCenterTargetLabel).setVisibility(
                visible && !supportedScoringMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves the camera to the hole camera without animation and stores the hole trace used for
     * auto shot tracking. It places the tee, target (green middle) and pin markers and clears the
     * cached target and start point. It then recomputes tee, start point and labels, and tells the
     * host. With updateLocation it also requests elevation for six points. Debug builds also draw
     * the hole polygon, tee circles and camera direction lines.
     */
    private void showHole2(boolean updateLocation) {
        JkLog.logInfo(TAG, "showHole(): inMapAnimation=" + inMapAnimation + ", " +
                "currentHoleIndex=" + holeIndex);
        CameraUpdate cameraUpdate = createCameraUpdate2();
        if (cameraUpdate != null) {
            googleMap.moveCamera(cameraUpdate);
        }
        LatLng teePoint = getCurrentHoleTeePoint();
        LatLng greenMiddle = getCurrentHoleMiddlePoint(),
                greenFinish = getCurrentHoleFinishPoint();

        // Cache the hole trace in order to support auto shot tracking
        GpsTraceManager manager = GpsTraceManager.INSTANCE;
        int index = holeIndex;
        manager.setHoleTrace(index, MapUtil.buildHoleTrace(teePoint, greenFinish, greenMiddle,
                ScoringContextKt.getHolePar(scoringContext, index)));
        LatLng teeOffPoint = manager.getTeeOffPoint(holeIndex);

        markersLines.teeMarker.setVisible(!MapViewKt.isStrokeGainHole(this, holeIndex));
        markersLines.targetMarker.setVisible(!isRoundInProgress());
        markersLines.pinMarker.setVisible(true);
        // The tee marker goes to the recorded tee-off point only when one exists and the player is
        // more than 100 yards from the hole's tee; in every other case it goes to the hole's tee.
        markersLines.teeMarker.setPosition(teeOffPoint == null || !isTeeFarAway() ? teePoint : teeOffPoint);
        if (showMiddleMarker) {
            debugMarkerMiddle.setPosition(greenMiddle);
        }
        if (showTeeMarker) {
            debugMarkerTee.setPosition(teePoint);
        }
        markersLines.targetMarker.setPosition(greenMiddle);
        markersLines.pinMarker.setPosition(greenFinish);
        markersLines.pinMarker.setIcon(ScoringContextKt.getGreenSlopeIcon(scoringContext, holeIndex));
        // Clearing both lets updateStartPoint pick a new target and start for this hole.
        myLocationTarget = null;
        myLocationStartPoint = null;

        // updateTeePoint runs before updateStartPoint because the target clamp there measures from
        // the tee marker's position.
        updateTeePoint();
        shotTracker.refresh();
        updateStartPoint();
        updateViewsForState(scoringState);
        // The camera just set becomes the reference refreshMapOverlays uses to bring the center
        // label back after the player pans away.
        holeCameraPosition = googleMap.getCameraPosition();
        setLabelVisible(false);
        LatLng position = playerPosition;
        notifyGeoPoint(position != null ? MapUtil.latLngToGeoPoint(position) : null);
        notifyStartPoint();

        if (updateLocation) {
            // The six points are player, start, pin point, and the tee, target and pin markers;
            // the pin marker was just placed on the pin point, so that point is sent twice.
            sendLocations(Lists.newArrayList(new Location[]{MapUtil.latLngToLocation(playerPosition),
                    MapUtil.latLngToLocation(getStartPoint()),
                    MapUtil.latLngToLocation(greenFinish),
                    MapUtil.latLngToLocation(markersLines.teeMarker.getPosition()),
                    MapUtil.latLngToLocation(markersLines.targetMarker.getPosition()),
                    MapUtil.latLngToLocation(markersLines.pinMarker.getPosition())}));
        }

        if (ServerConfig.DEBUG) {
            // Display the current hole polygon
            if (holePolygonOverlay != null) {
                holePolygonOverlay.remove();
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.fillColor(0x33FF00FF);
            polygonOptions.strokeWidth(0.0f);
            // A negative z index keeps the debug fill under the markers and lines.
            polygonOptions.zIndex(-5.0f);
            polygonOptions.addAll(getCurrentHolePolygon());
            holePolygonOverlay = googleMap.addPolygon(polygonOptions);
            for (Circle circle : polygonCircles) {
                circle.remove();
            }
            for (LatLng latLng : getCurrentHolePolygon()) {
                polygonCircles.add(googleMap.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(2.5)
                        .strokeColor(Color.RED)
                        .strokeWidth(4.0f)));
            }

            for (Circle circle : teeCircles) {
                circle.remove();
            }
            if (!CollectionUtils.isEmpty(getCurrentHoleTeePoints())) {
                for (LatLng latLng : getCurrentHoleTeePoints()) {
                    teeCircles.add(googleMap.addCircle(new CircleOptions()
                            .center(latLng)
                            .radius(4.0)
                            .strokeColor(Color.YELLOW)
                            .strokeWidth(4.0f)));
                }
            }

            // Display the camera direction line and the line across it
            LatLng center = googleMap.getCameraPosition().target;
            LatLng topPoint = LatLngGeoUtils.offsetLatLng(center, 200.0, 0.0);
            LatLng leftPoint = LatLngGeoUtils.offsetLatLng(center, 200.0, -90.0);
            LatLng rightPoint = LatLngGeoUtils.offsetLatLng(center, 200.0, 90.0);
            targetLine.setPoints(Lists.newArrayList(new LatLng[]{leftPoint, rightPoint}));
            playerLine.setPoints(Lists.newArrayList(new LatLng[]{center, topPoint}));

            if (showAttackReferenceMarkers) {
                MapUtil.showDebugMarker(markersLines.debugMiddleMarker, greenMiddle);
                MapUtil.showDebugMarker(markersLines.debug150Marker, getCurrentHoleAttackReference150Point());
                MapUtil.showDebugMarker(markersLines.debug100Marker, getCurrentHoleAttackReference100Point());
                MapUtil.showDebugMarker(markersLines.debug50Marker, getCurrentHoleAttackReference50Point());
            }
        }
    }

    private synchronized void applyScoringState(ScoringState scoringState,
                                                boolean animation, CameraPosition cameraPosition,
                                                Function0<Unit> callback) {
        // Removing every overlay view drops the blind shot, arcs or pin editor view, and the pin
        // editor also stops getting stroke gained callbacks.
        overlayContainer.removeAllViews();
        strokeGainedListeners.remove(pinEditView);

        markersLines.teeMarker.setVisible(true);
        markersLines.pinMarker.setVisible(true);
        markersLines.pinMarker.setPosition(getCurrentHoleFinishPoint());
        markersLines.pinMarker.setIcon(ScoringContextKt.getGreenSlopeIcon(scoringContext, holeIndex));
        markersLines.targetMarker.setVisible(true);

        // With animation the target starts on the pin point.
        if (animation) {
            markersLines.targetMarker.setPosition(getCurrentHoleFinishPoint());
        }

        if (scoringState == ScoringState.DISTANCE_ARCS) {
            // Without animation, or when the player is on the hole, the cached target is dropped
            // so updateStartPoint places a new one.
            if (!animation || isInHoleArea()) {
                myLocationTarget = null;
            }
            // Distance arcs reopen at the camera saved before they first opened, and the
            // scoringState field is set later by openDistanceArcsMode2's callback, not here.
            distanceArcsLayout.reset();
            openDistanceArcsMode2(false, distanceArcsLayout.getCameraPositionBeforeDistanceArcs());
        } else {
            this.scoringState = scoringState;
            scoringControl.setVisibility(View.VISIBLE);
            scoringControl.setToolsVisibility(View.VISIBLE);
            notifyScoringStateChanged(scoringState);
            updateViewsForState(this.scoringState);

            if (cameraPosition != null) {
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }

        // The callback runs in both branches, right after the state change begins, not after any
        // camera animation ends.
        if (callback != null) {
            callback.invoke();
        }
    }

    private void unbindLocationService(Context context) {
        if (locationServiceBound) {
            context.unbindService(locationServiceConnection);
            locationServiceBound = false;
        }
    }

    /**
     * Requests elevations for every loaded hole of the club, plus the player's position when it is
     * available. This view is passed as the ElevationListener.
     */
    private void submitTargetPosition() {
        List<Location> locations = Lists.newArrayList();
        if (MapUtil.latLngToGeoPoint(playerPosition).isAvailable()) {
            locations.add(MapUtil.latLngToLocation(playerPosition));
        }
        ElevationManager.INSTANCE.fetchHoleElevations(scoringContext.club2.getId(), elevationNotAllowed, holes, locations,
                this);
    }

    /**
     * Wraps one point for sendLocations.
     */
    final void sendLocation(Location location) {
        sendLocations(Lists.newArrayList(new Location[]{location}));
    }

    /**
     * Requests elevations for the given points of the current club, with this view as the
     * listener. It needs scoringContext and its club to be set.
     */
    private void sendLocations(List<Location> locations) {
        ElevationManager.INSTANCE.fetchElevations(scoringContext.club2.getId(), elevationNotAllowed,
                locations, this);
    }

    /**
     * Fetches the round's shots from the server and merges them into shotTracker with the pending
     * shots. Pending shots count only for the player's own round; for a shared round they are
     * null. An empty response merges null server shots, and on error the player's own round falls
     * back to its locally stored shots.
     */
    private void loadShots(final ScoringContext context) {
        // A null sharer id means the logged in user
        UserId sharerId = context.sharerId;
        // A shared round loads the sharer's shots; the player's own round loads the logged-in
        // user's.
        UserId userId = sharerId == null ? UserManager.INSTANCE.getUserId() : sharerId;
        final LocalRoundId roundId = context.round.getLocalId();
        // Read before the request goes out, so the merge gets the pending shots from when loading
        // started.
        final List<Shot> pendingShots = context.sharerId == null ? ShotManager.INSTANCE.getPendingShots() : null;

        ApiManager.request(new GetRoundShotsRequestData(userId, roundId),
                new ActivityApiCallback() {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        List<GetRoundShotsResponseData.RoundShots> roundShots =
                                ((GetRoundShotsResponseData) response.getApiResponseData()).getRoundShots();

                        if (!CollectionUtils.isEmpty(roundShots)) {
                            // Only the first RoundShots entry is used.
                            List<Shot> all = roundShots.get(0).getShots();
                            shotTracker.mergeShots(roundId, pendingShots, all);
                            return;
                        }
                        shotTracker.mergeShots(roundId, pendingShots, null);
                    }

                    @Override
                    protected void onError(ApiRequest request, AbsException ex) {
                        super.onError(request, ex);
                        List<Shot> local = context.sharerId == null ?
                                ShotManager.INSTANCE.getLocalShots(roundId, UserManager.INSTANCE.getUserId()) : null;
                        shotTracker.mergeShots(roundId, pendingShots, local);
                    }
                });
    }

    /**
     * Only in DISTANCE_ARCS and once the layout exists; the arcs get the current start, weather,
     * elevation setting, hole and snap state.
     */
    private void updateDistanceArcsLayout() {
        if (scoringState == ScoringState.DISTANCE_ARCS) {
            DistanceArcsModeLayout layout = distanceArcsLayout;
            if (layout != null) {
                layout.update(getStartPoint(), currentWeather, elevationNotAllowed,
                        holeIndex, targetSnapped);
            }
        }
    }

    /**
     * Skipped for shared rounds, and for rounds whose wind switch is off. Outside a round it
     * always loads. The request time is stored before the call, so even a failed request waits the
     * full refresh interval before onHoleChanged retries.
     */
    private void loadWeather(ClubId clubId) {
        if (scoringContext.isSharedMode() ||
                scoringContext.round != null && !ScoringToolPanelUtilKt.isToolSwitchOn(ScoringTool.Settings_Wind, scoringContext)) {
            return;
        }

        lastWeatherRequestTime = System.currentTimeMillis();
        ApiManager.request(new GetWeatherConditionRequestData(clubId), new ActivityApiCallback() {
            @Override
            protected void onError(ApiRequest request, AbsException ex) {
                super.onError(request, ex);
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetWeatherConditionResponseData responseData = (GetWeatherConditionResponseData) response.getApiResponseData();
                // Success stores the weather here, in the live round info and in
                // RoundContextManager for the round, and tells the host.
                currentWeather = responseData.getWeatherCondition();
                notifyWeatherChanged(currentWeather);
                if (scoringContext != null && scoringContext.liveRoundInfo != null) {
                    scoringContext.liveRoundInfo.weatherCondition = currentWeather;
                }
                if (scoringContext != null && scoringContext.round != null) {
                    RoundContextManager.INSTANCE.setWeather(scoringContext.round.getLocalId(), currentWeather);
                }
            }
        });
    }

    /**
     * Update the labels for the tee, target and pin.
     */
    final void updateMarkers(boolean force) {
        // AUTO_TRACK_SHOT gets the simple label style; every other state gets the full one.
        MapViewUtil.LabelStyle labelStyle = scoringState != ScoringState.AUTO_TRACK_SHOT ?
                MapViewUtil.LabelStyle.Full : MapViewUtil.LabelStyle.Simple;

        // The hole layout runs only in a playing state other than AUTO_TRACK_SHOT with no round in
        // progress, and mid-animation only when force is set.
        if (!(inMapAnimation && !force || !ScoringState.Companion.isPlayingState(scoringState) ||
                scoringState == ScoringState.AUTO_TRACK_SHOT || isRoundInProgress())) {
            targetSnapped = MapViewUtil.updateHoleLayout(googleMap, markersLines,
                    getCurrentHoleTeePoint(), getCurrentHoleMiddlePoint(),
                    getCurrentHoleFinishPoint(), getCurrentHoleFrontPoint(),
                    getCurrentHoleBackPoint(), getStartPoint(), labelStyle,
                    shotTracker.isShotTracking(), currentWeather, elevationNotAllowed, scoringContext);
            JkLog.logInfo(TAG, "target snapped to green = " + targetSnapped);

            // 13.7 meters is 15 yards
            boolean nearPin = LatLngGeoUtils.distanceBetween(getStartPoint(), getCurrentHoleFinishPoint()) < 13.7f;
            // A target snapped to the green, or a start within 13.7 m of the pin point, counts as
            // confirmed.
            scoringControl.setTargetConfirmed(targetSnapped || nearPin);
        }

        markersLines.teeMarker.setVisible(!MapViewKt.isStrokeGainHole(this, holeIndex));

        if (scoringState == ScoringState.BLIND_SHOT) {
            blindShotView.showStartLabel(getStartPoint(), labelStyle, targetFixed, currentWeather,
                    elevationNotAllowed);
        }

        if (StrokeGainedUtil.INSTANCE.isStrokeGainedShown(scoringContext) ||
                scoringState == ScoringState.PIN_EDIT ||
                scoringState == ScoringState.SCORING) {
            // Labels hide outside playing states and while a round is in progress. Then the
            // tee-target and target-pin lines and the target marker hide too. In distance arcs
            // only the panel hides, and the arcs layout shows the distances.
            boolean hideLabels = !(ScoringState.Companion.isPlayingState(scoringState) && !isRoundInProgress());
            boolean hidePanel = hideLabels || isDistanceArcsMode();
            panelView.setVisibility(hidePanel ? View.INVISIBLE : View.VISIBLE);
            markersLines.myLocationMarker.setVisible(true);
            if (hideLabels) {
                markersLines.teeTargetLine.setVisible(false);
                markersLines.targetPinLine.setVisible(false);
                markersLines.targetMarker.setVisible(false);
            }
        }

        // Anchor y 1.0 puts the pin icon's bottom on the point when the hole has a pin position;
        // 0.5 centers the icon otherwise.
        markersLines.pinMarker.setAnchor(0.5f, ScoringContextKt.hasPinPosition(scoringContext, holeIndex) ? 1.0f : 0.5f);

        // The target can only be dragged while scoring, in blind shot, auto track shot and distance arcs states
        markersLines.markerMaskView.setDraggable((scoringState == ScoringState.SCORING ||
                scoringState == ScoringState.BLIND_SHOT ||
                scoringState == ScoringState.AUTO_TRACK_SHOT ||
                scoringState == ScoringState.DISTANCE_ARCS) && scoringContext != null);

        updateDistanceArcsLayout();
        notifyStartPoint();
        // The heading is applied again so the player marker stays right after the camera bearing
        // changes.
        updateMapRotation(headingTracker.getHeading());
    }

    /**
     * The marker rotation counts from the map's up direction, so the camera bearing is subtracted,
     * and 180 more. Example: heading 90 and bearing 30 give 90 − 30 − 180 = −120, plus 360 is 240.
     * Blind shot mode leaves the marker alone.
     */
    private void updateMapRotation(float heading) {
        if (markersLines.myLocationMarker != null && scoringState != ScoringState.BLIND_SHOT) {
            float rotation = heading - googleMap.getCameraPosition().bearing - 180.0f;
            markersLines.myLocationMarker.setRotation(rotation < 0.0f ? rotation + 360.0f : rotation);
        }
    }

    /**
     * Decide whether the shot starts from the player location or from the tee.
     */
    private void updateStartPoint() {
        // BLIND_SHOT and PIN_EDIT keep their own start. Off the hole the tee becomes the start and
        // blind shot closes; on the hole the player is the start.
        if (scoringState != ScoringState.BLIND_SHOT && scoringState != ScoringState.PIN_EDIT) {
            final LatLng holeTeePoint = getCurrentHoleTeePoint();
            final LatLng holeFinishPoint = getCurrentHoleFinishPoint();
            // In a playing state on the hole the player is the start. A cached target is dropped
            // after a 20 meter walk, and a new one is chosen when the start is more than 20 meters
            // from the hole's tee.
            if (ScoringState.Companion.isPlayingState(scoringState) && isInHoleArea()) {
                JkLog.logInfo(TAG, "In hole area, startPoint = myLocation");

                // Clear the cached starting position if the player has moved 20 meters away.
                if (myLocationStartPoint != null &&
                        LatLngGeoUtils.distanceBetween(playerPosition, myLocationStartPoint) >= 20.0) {
                    JkLog.logInfo(TAG, "clear myLocationChangingStartToTee after moving 20 meters");
                    myLocationStartPoint = null;
                }

                if (myLocationStartPoint == null) {
                    JkLog.logInfo(TAG, "assign myLocation to startPoint");
                    startPointIsTee = false;
                }

                // Clear the cached target position if the player has moved 20 meters away.
                if (myLocationTarget != null &&
                        LatLngGeoUtils.distanceBetween(playerPosition, myLocationTarget) >= 20.0) {
                    JkLog.logInfo(TAG, "clear myLocationChangingTarget after moving 20 meters");
                    myLocationTarget = null;
                }

                // A start within 20 m of the tee keeps the current target. Otherwise the smart
                // tracking target from start toward the pin is taken and clamped to a club's reach
                // from the start.
                if (myLocationTarget == null && LatLngGeoUtils.distanceBetween(getStartPoint(), holeTeePoint) > 20.0) {
                    LatLng target = LatLngConversionsKt.toLatLng(SmartTrackingKt.getTargetPoint(
                            scoringContext,
                            LatLngConversionsKt.toGeoPoint(getStartPoint()),
                            LatLngConversionsKt.toGeoPoint(holeFinishPoint), holeIndex));

                    if (showMiddleMarker) {
                        debugMarkerMiddle.setPosition(target);
                    }

                    JkLog.logInfo(TAG, "adjust target point if distance between myLocation and tee more than 20 meters");
                    LatLng clampedTarget = clampTargetToStick(target, getStartPoint(), markersLines.teeMarker.getPosition());
                    markersLines.targetMarker.setPosition(clampedTarget);
                }
            } else {
                // Off the hole, or outside a playing state, the tee is the start, and a fixed
                // target counts as free again.
                JkLog.logInfo(TAG, "Not in hole area, startPoint = teePoint");
                targetFixed = false;
                startPointIsTee = true;
            }
        } else if (!isInHoleArea()) {
            JkLog.logInfo(TAG, "Not in hole area, close blind shot mode");
            startPointIsTee = true;
            if (scoringState == ScoringState.BLIND_SHOT) {
                hideBlindShot();
            }
        } else {
            startPointIsTee = false;
        }

        refreshTrackingUi2();
    }

    /**
     * The shot button is hidden whenever a stroke gained view is shown.
     */
    private void updateStrokeGainedVisibility() {
        boolean supportedMode = StrokeGainedUtil.INSTANCE.isStrokeGainedShown(scoringContext);
        shotTracker.getShotButton().setVisibility(!supportedMode ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Uses the tee-off point, or the tee when there is none, in two cases: AUTO_TRACK_SHOT, or
     * SCORING on the hole with low battery mode off and more than 100 yards from the tee. In every
     * other case the GPS trace's tee point is used when known. With neither point stored, the
     * marker stays put.
     */
    private void updateTeePoint() {
        GpsTraceManager digitalCaddyManager = GpsTraceManager.INSTANCE;
        LatLng teeOffPoint = digitalCaddyManager.getTeeOffPoint(holeIndex);
        LatLng teePoint = digitalCaddyManager.getTeePoint(holeIndex);
        if (teePoint != null || teeOffPoint != null) {
            if (!ScoringToolPanelUtilKt.isToolSwitchOn(ScoringTool.Settings_Low_Battery_Mode, scoringContext) &&
                    scoringState == ScoringState.SCORING &&
                    isInHoleArea() &&
                    isTeeFarAway() ||
                    scoringState == ScoringState.AUTO_TRACK_SHOT) {
                JkLog.logInfo(TAG, "set teeOffLocation");
                markersLines.teeMarker.setPosition(teeOffPoint == null ? teePoint : teeOffPoint);
                return;
            }
            if (teePoint != null) {
                JkLog.logInfo(TAG, "set teeLocation");
                markersLines.teeMarker.setPosition(teePoint);
            }
        }
    }

    /**
     * The floating tee and target hints hide in SCORING, BLIND_SHOT, DISTANCE_ARCS and PIN_EDIT.
     * The bottom bar hides in full screen mode, pin edit and blind shot. Labels and the shot
     * button are then redrawn.
     */
    private void updateViewsForState(ScoringState state) {
        if (state == ScoringState.SCORING || state == ScoringState.BLIND_SHOT ||
                state == ScoringState.DISTANCE_ARCS || state == ScoringState.PIN_EDIT) {
            markersLines.teeHintMarker.setVisible(false);
            markersLines.targetHintMarker.setVisible(false);
        }
        refreshTrackingUi2();

        bottomContainer.setVisibility(SettingManager.getInstance().isFullScreenMode() ||
                state == ScoringState.PIN_EDIT ||
                state == ScoringState.BLIND_SHOT ? View.GONE : View.VISIBLE);
        updateShotButton();
    }

    /**
     * Extra bottom camera margin in pixels for bars drawn over the map. In a stroke gained round
     * it is 60 dp with the stroke gained bar, else 0. In another round it is 60 dp when the track
     * shot tool is visible, plus 100 dp while the shot hint shows; for example tool and hint
     * together give 160 dp. Outside a round it is 60 dp with the preview bar.
     */
    private int getAdditionalMarginBottom() {
        int value = 0;
        if (this.scoringContext.round != null) {
            if (ScoringContextKt.isStrokeGainedEnabled(this.scoringContext)) {
                if (scoringControl.hasStrokeGainedBar()) {
                    return AppUtil.dp2px(60.0f);
                }
            } else {
                boolean visible = ScoringToolPanelUtil.isToolVisible(ScoringTool.Tools_Track_Shot);
                value = visible ? AppUtil.dp2px(60.0f) : 0;
                if (shotTracker.isShotHintShown()) {
                    value += AppUtil.dp2px(100.0f);
                }
            }
        } else {
            if (scoringControl.hasPreviewBar()) {
                return AppUtil.dp2px(60.0f);
            }
        }

        return value;
    }

    private int getAdditionalMarginTop() {
        // A snapped target's label needs 45 dp more room at the top of the frame.
        return targetSnapped ? AppUtil.dp2px(45.0f) : 0;
    }

    private int getHoleCount() {
        // In a round the round's hole count; otherwise the size of the loaded hole list, or 0
        // before loading.
        if (this.scoringContext.round != null) {
            return this.scoringContext.round.getHoleCount();
        }

        return holes != null ? holes.size() : 0;
    }

    private LatLng getStartPoint() {
        // Null when the player is the start and no location is known yet.
        return startPointIsTee ? markersLines.teeMarker.getPosition() : playerPosition;
    }

    private boolean isTeeFarAway() {
        // More than 100 yards, about 91.4 m, from the hole's tee.
        double distance = LatLngGeoUtils.distanceBetween(playerPosition, getCurrentHoleTeePoint());
        return UnitConverter.metersToYards(distance) > 100.0;
    }

    /**
     * Without map data the empty view shows and setup stops there. Otherwise the last known
     * location seeds the player and the reframe check point before setupMap, and onReadyCallback
     * runs last.
     */
    private void loadHoles(Club2 club, CourseId courseId) {
        holes = ClubCourseUtils.getHoles(club, courseId);
        if (!ClubCourseUtils.hasMapData(holes)) {
            showEmptyView(EmptyMapView.Reason.NO_DATA);
            StatisticsUtil.logCourseMapMissing();
            return;
        }

        this.playerPosition = LocationService.getLastLatLng();
        this.lastAutoTrackCheckPoint = playerPosition;
        setupMap();

        if (this.onReadyCallback != null) {
            onReadyCallback.invoke();
        }
    }

    /**
     * Skipped without an activity or while the empty view shows. It turns tracking on in
     * LocationService and registers a local receiver for location broadcasts. It binds the service
     * only for a round that isn't in low power mode. onCompleted undoes these steps.
     */
    private void startLocationTracking() {
        final BaseActivity activity = getTActivity();
        if (activity != null && !isEmptyShown()) {
            LocationService.setTracking(true);
            this.locationReceiver = new LocationReceiver(this);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.locationReceiver,
                    new IntentFilter(LocationService.ACTION_LOCATION_CHANGED));

            Round round = scoringContext.round;
            if (round != null && !DigitalCaddyHelper.isLowPowerMode(round.getLocalId())) {
                bindLocationService(activity);
            }
        }
    }

    /**
     * Runs once the map and holes exist. It resets the cached traces and sets the click handlers
     * before creating markers, then shows the hole, adds media markers, registers for bus events
     * and requests elevations. showHole2 needs the markers from setupMarkersAndLines.
     */
    private void setupMap() {
        resetCachedHoles();

        googleMap.setOnMapClickListener(this);
        // Each marker click goes to the dispatcher first. Tapping the player's marker makes the
        // player the start; any other marker moves the target onto it like a map tap.
        googleMap.setOnMarkerClickListener(marker -> {
            markerEventDispatcher.dispatchClick(marker);
            if (marker.getId().equals(markersLines.myLocationMarker.getId())) {
                startPointIsTee = false;
                refreshTrackingUi2();
            } else {
                onMapClick(marker.getPosition());
            }

            // Disable the info window popup
            return true;
        });

        setupMarkersAndLines();
        mapContainer.setVisibility(View.VISIBLE);

        showHole2(false);

        Round round = scoringContext.round;
        // No round means no media list.
        List roundMediaList = round == null ? null : RoundMediaManager.getRoundMedias(round.getLocalId());
        List<MediaFrameView> markers = mediaMarkers = MediaFrameViews.create(getContext(),
                roundMediaList, false, scoringContext.sharerId);
        MediaFrameViews.addAll(bottomContainer, markers);
        MediaFrameViews.updatePositions(googleMap, mediaMarkers);

        MapUtil.registerEventListeners(scoringContext, this);

        submitTargetPosition();
    }

    private void initMapView(final Club2 club, final CourseId courseId) {
        JkLog.logInfo(TAG, "initMapView: clubId=" + club.getId().getId() +
                ",courseId=" + courseId.getId());

        // Any status other than 0 (SUCCESS) shows the empty view.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) != 0) {
            showEmptyView(EmptyMapView.Reason.NO_DATA);
            return;
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getTActivity().getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment);
        if (mapFragment == null) {
            showEmptyView(EmptyMapView.Reason.NO_DATA);
            return;
        }

        // MapLayoutWaiter hands over the map once it is ready; the callback finishes the setup,
        // starts location tracking and runs onMapLoadedListener.
        new MapLayoutWaiter(mapFragment, map -> {
            JkLog.logInfo(TAG, "Base map is ready!");
            googleMap = map;
            lastCameraPosition = map.getCameraPosition();
            zoomLevel = lastCameraPosition.zoom;

            lastVisibleRegion = googleMap.getProjection();

            MapUtil.configureMap(googleMap);

            if (googleMap != null) {
                // The drag helper must exist before loadHoles, since setupMarkersAndLines
                // registers the markers with it.
                dragHelper = new DraggableMarkerManager(googleMap,
                        (TouchableWrapperFrameLayout) findView(R.id.touchable_wrapper));
                loadHoles(club, courseId);
                googleMap.setOnCameraMoveCanceledListener(MapView.this);
                googleMap.setOnCameraIdleListener(MapView.this);
                googleMap.setOnCameraMoveListener(MapView.this);
                googleMap.setOnCameraMoveStartedListener(MapView.this);
                googleMap.setOnCameraChangeListener(MapView.this);

                if (DebugConfig.debugMode) {
                    googleMap.setOnInfoWindowClickListener(marker -> {
                        if (marker.getId() != null && marker.getId() instanceof String) {
                            ToastUtil.showText((String) marker.getId());
                        }
                    });
                }

                // Debug: clicking the map moves the player location, and a zoom overlay is shown
                if (ServerConfig.DEBUG) {
                    // A long press copies the last fix, moves it to the pressed point and sets it
                    // as the mock location.
                    googleMap.setOnMapLongClickListener(latLng -> {
                        android.location.Location moved = LocationService.getLastLocation();
                        if (moved != null) {
                            moved.setLatitude(latLng.latitude);
                            moved.setLongitude(latLng.longitude);
                            LocationService.setMockLocation(moved);
                        }
                    });

                    MapZoomOverlay zoomOverlay = new MapZoomOverlay(getContext(), MapView.this);
                    zoomOverlay.addToMap();
                    zoomOverlay.setOnClickListener(view -> MapCameraKt.logMapProjection(googleMap));
                }

                // The set is copied first, so listeners can change it while they are notified.
                Stream.of(Lists.newArrayList(strokeGainedListeners)).forEach(listener -> listener.onMapUpdated(googleMap));
            }

            startLocationTracking();
            if (onMapLoadedListener != null) {
                onMapLoadedListener.invoke();
            }
        });
    }

    /** Run once the map has loaded (at once when it already has). */
    private Function0<Unit> onMapLoadedListener;

    public Function0<Unit> getOnMapLoadedListener() {
        return onMapLoadedListener;
    }

    /**
     * A listener set before the map loads runs from initMapView's callback; one set after the map
     * exists runs here at once.
     */
    public void setOnMapLoadedListener(Function0<Unit> listener) {
        onMapLoadedListener = listener;
        if (listener != null && googleMap != null) {
            listener.invoke();
        }
    }

    /**
     * Creates the markers and lines from the last known position. It sets up the target's drag
     * mask, the debug markers, the two debug polylines and the circles, then sets z order, anchors
     * and icons. All three markers are registered with dragHelper, while the tee's own map
     * dragging is turned off at the end.
     */
    private void setupMarkersAndLines() {
        lastDragPoint = this.playerPosition = LocationService.getLastLatLng();
        MapViewUtil.initMapViews(getContext(), googleMap, this.playerPosition, markersLines);
        // The target's mask is the one the player drags the target with.
        markersLines.markerMaskView = markersLines.targetMaskView;
        markersLines.markerMaskView.attachToMap(googleMap, markersLines.targetMarker);

        markersLines.myLocationMarker.setVisible(true);

        shotTracker.createPlayerMarker();

        if (showMiddleMarker) {
            debugMarkerMiddle = MapUtil.createMarker(googleMap, this.playerPosition,
                    BitmapDescriptorFactory.fromResource(R.drawable.circle_flag_white_green));
            debugMarkerMiddle.setVisible(true);
            debugMarkerMiddle.setAlpha(0.5f);
        }

        if (showTeeMarker) {
            debugMarkerTee = MapUtil.createMarker(googleMap, this.playerPosition, BitmapDescriptorFactory.fromResource(R.drawable.tee2x));
            debugMarkerTee.setVisible(true);
            debugMarkerTee.setAlpha(0.5f);
        }

        // On press it records the drag start and frees a fixed target. On move it redraws labels.
        // On release it stores the player's spot in SCORING, requests elevation for the new
        // target, logs the distances and tells GpsTraceManager.
        markersLines.markerMaskView.setOnMaskTouchListener(new ShotMaskView.OnMaskTouchListener() {
            @Override
            public void onMarkerPressed(Marker marker) {
                // The compass view follows the target while it is dragged in blind shot.
                if (scoringState == ScoringState.BLIND_SHOT) {
                    blindShotView.updateTarget();
                }

                lastDragPoint = marker.getPosition();
                targetFixed = false;
                refreshTrackingUi2();
            }

            @Override
            public void onMarkerMoved(Marker marker) {
                refreshTrackingUi2();
            }

            @Override
            public void onMarkerReleased(Marker marker) {
                if (scoringState == ScoringState.SCORING) {
                    // Storing the player's spot keeps updateStartPoint from replacing the dragged
                    // target until the player walks 20 meters.
                    myLocationTarget = new LatLng(playerPosition.latitude, playerPosition.longitude);
                }

                sendLocation(MapUtil.latLngToLocation(marker.getPosition()));
                if (showMiddleMarker) {
                    debugMarkerMiddle.setPosition(marker.getPosition());
                }
                refreshTrackingUi2();

                LatLng teePoint = getCurrentHoleTeePoint();
                LatLng greenPoint = getCurrentHoleFinishPoint();
                // lastDragPoint still holds the press position, so the fourth distance is how far
                // the target was dragged.
                StatisticsUtil.logTargetDragged(
                        LatLngGeoUtils.distanceBetween(playerPosition, teePoint),
                        LatLngGeoUtils.distanceBetween(marker.getPosition(), teePoint),
                        LatLngGeoUtils.distanceBetween(marker.getPosition(), greenPoint),
                        LatLngGeoUtils.distanceBetween(marker.getPosition(), lastDragPoint),
                        scoringState == ScoringState.DISTANCE_ARCS);

                GpsTraceManager.INSTANCE.setTargetMovedLocation(holeIndex, playerPosition);
            }
        });

        // Both polylines start as zero-length segments at the player; showHole2 sets their real
        // points in debug builds.
        PolylineOptions targetLineOptions = new PolylineOptions();
        targetLineOptions.width(AppUtil.getDimensionPixelSize(R.dimen.lineThickness))
                .color(AppUtil.getColor(R.color.line_color))
                .add(new LatLng[]{playerPosition, playerPosition});
        targetLine = googleMap.addPolyline(targetLineOptions);

        PolylineOptions playerLineOptions = new PolylineOptions();
        playerLineOptions.width(AppUtil.getDimensionPixelSize(R.dimen.lineThickness))
                .color(AppUtil.getColor(R.color.color_red_normal))
                .add(new LatLng[]{playerPosition, playerPosition});
        playerLine = googleMap.addPolyline(playerLineOptions);

        // Draw a half-transparent blue circle to represent the player position within its accuracy.
        if (DebugConfig.showAccuracyCircle) {
            // Radius 0 until the first fix with an accuracy arrives in onLocationChanged.
            accuracyCircle = googleMap.addCircle(new CircleOptions()
                    .center(playerPosition).radius(0.0)
                    .fillColor(0x550000FF).strokeColor(Color.BLUE).strokeWidth(1.0f));
        }

        if (DebugConfig.debugMode) {
            debugCircle = googleMap.addCircle(new CircleOptions()
                    .center(playerPosition).radius(0.0)
                    .fillColor(0xFF00FF00).strokeColor(Color.RED).strokeWidth(1.0f));
        }

        markersLines.teeMarker.setDraggable(true);
        // Z order: tee 0, target 8, pin 9, so the pin draws over the target.
        markersLines.teeMarker.setZIndex(0.0f);
        markersLines.teeMarker.setAnchor((Float) MarkerStyles.getTeeAnchor().getFirst(),
                (Float) MarkerStyles.getTeeAnchor().getSecond());

        markersLines.targetMarker.setZIndex(8.0f);
        markersLines.targetMarker.setAnchor((Float) MarkerStyles.getTargetAnchor().getFirst(),
                (Float) MarkerStyles.getTargetAnchor().getSecond());
        markersLines.targetMarker.setDraggable(true);

        markersLines.pinMarker.setZIndex(9.0f);
        markersLines.teeMarker.setIcon(MarkerStyles.getTeeIcon());
        markersLines.pinMarker.setIcon(MarkerStyles.getPinIcon());
        markersLines.targetMarker.setIcon(MarkerStyles.getTargetIcon());
        for (Marker draggable : new Marker[]{markersLines.pinMarker, markersLines.teeMarker,
                markersLines.targetMarker}) dragHelper.setDraggable(draggable, true);
        markersLines.teeMarker.setDraggable(false);
        dragHelper.addListener(new MapViewMarkerListener(this));
    }

    private boolean hasCameraMoved(CameraPosition oldPosition, CameraPosition newPosition) {
        if (oldPosition != null && newPosition != null) {
            // A significant move is a zoom change over 2 levels, a bearing change over 5 degrees,
            // or a center shift over 4 meters. Example: zoom 17 to 18.5 alone is not enough. A
            // null on either side counts as not moved.
            return Math.abs(oldPosition.zoom - newPosition.zoom) > 2.0
                    || Math.abs(oldPosition.bearing - newPosition.bearing) > 5.0
                    || LatLngGeoUtils.distanceBetween(oldPosition.target, newPosition.target) > 4.0;
        }

        return false;
    }

    // Detect the position changes of the hole points on screen for updating label bearings.
    private boolean hasTargetRegionChanged(Projection oldRegion, Projection newRegion) {
        // True when MapViewUtil finds that any of the hole's eight reference points changed
        // visibility between the two projections.
        return MapViewUtil.isAnyPointVisible(
                oldRegion, newRegion,
                getCurrentHoleTeePoint(),
                getCurrentHoleMiddlePoint(),
                getCurrentHoleFinishPoint(),
                getCurrentHoleFrontPoint(),
                getCurrentHoleBackPoint(),
                getCurrentHoleAttackReference50Point(),
                getCurrentHoleAttackReference100Point(),
                getCurrentHoleAttackReference150Point());
    }

    /**
     * Move the camera back to the default view of the current hole.
     */
    private void moveCameraToDefault2() {
        // Returns at once without a location.
        JkLog.logInfo(TAG, "moveCameraToDefault()");
        if (playerPosition == null) {
            return;
        }

        // A pending green zoom is dropped so the 20 meter reframes resume.
        autoZoomPending = false;
        CameraUpdate cameraUpdate = createCameraUpdate2();

        smartTrackingView.setAnimatingToHole(true);

        // Gestures stay off during the 800 ms flight; either callback turns them back on and
        // reports FALSE to onZoomOrMoveListener.
        googleMap.getUiSettings().setAllGesturesEnabled(false);

        cameraMoving = true;
        if (cameraUpdate == null) {
            MapUtil.enableGestures(googleMap);
            cameraMoving = false;
            return;
        }

        googleMap.animateCamera(cameraUpdate, 800, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                MapUtil.enableGestures(googleMap);
                holeCameraPosition = googleMap.getCameraPosition();
                setLabelVisible(false);
                cameraMoving = false;
                if (onZoomOrMoveListener != null) {
                    onZoomOrMoveListener.accept(Boolean.FALSE);
                }
                smartTrackingView.setAnimatingToHole(false);
            }

            @Override
            public void onCancel() {
                MapUtil.enableGestures(googleMap);
                cameraMoving = false;
                if (onZoomOrMoveListener != null) {
                    onZoomOrMoveListener.accept(Boolean.FALSE);
                }
                smartTrackingView.setAnimatingToHole(false);
            }
        });

        // Overlays redraw right away at the old camera; onCameraIdle redraws them again when the
        // flight ends.
        refreshAllOverlays();
        refreshMapOverlays();
    }

    private void notifyCameraPosition(CameraPosition cameraPosition) {
        if (cameraPosition != null && getContext() instanceof CameraMoveListener) {
            ((CameraMoveListener) getContext()).onCameraMove(cameraPosition);
        }
    }

    /**
     * Tells a HoleAreaListener host whether the player is on the current hole, with the given
     * point, which is null without a location.
     */
    private void notifyGeoPoint(GeoPoint geoPoint) {
        if (getContext() instanceof HoleAreaListener) {
            ((HoleAreaListener) getContext()).onHoleAreaChanged(isInHoleArea(), geoPoint);
        }
    }

    /**
     * Sends start, target and the bearing between them to a ShotLineListener host; skipped when
     * there is no start point yet.
     */
    private void notifyStartPoint() {
        if (getStartPoint() != null && markersLines.targetMarker != null && getContext() instanceof
                ShotLineListener) {
            ((ShotLineListener) getContext()).onShotLineChanged(getStartPoint(),
                    markersLines.targetMarker.getPosition(), LatLngGeoUtils.bearingBetween(getStartPoint(),
                            markersLines.targetMarker.getPosition()));
        }
    }

    /** The helper that drags and hit-tests the map's markers. */
    public DraggableMarkerManager getMarkerManager() {
        return dragHelper;
    }

    /**
     * The new index is stored before the empty check, so the later map setup shows the right hole.
     * A pending shot is checked against the new hole and the green zoom is reset for it. When the
     * map is shown and the index actually changed, arcs close, the camera flies to the hole and
     * weather reloads once the interval has passed. Hole views are logged in SCORING.
     */
    @Override
    public void onHoleChanged(int holeIndex) {
        JkLog.logInfo(TAG, "onHoleIndexChanged(): holeIndex=" + holeIndex);
        int oldHoleIndex = this.holeIndex;
        this.holeIndex = holeIndex;

        if (isEmptyShown()) {
            return;
        }

        // With the same point twice, a pending shot is kept unless the player is outside its hole
        // while another hole is shown.
        handleShotOnMove(playerPosition, playerPosition);

        autoZoomed = false;
        autoZoomPending = false;
        autoZoomEnabled = true;

        if (scoringContext == null) {
            return;
        }

        // A repeated call with the same index moves nothing.
        if (mapContainer.getVisibility() == View.VISIBLE && oldHoleIndex != this.holeIndex) {
            closeDistanceArcsIfOpen();

            animateToHole();

            // The wind could have changed while playing the previous hole
            if (System.currentTimeMillis() - lastWeatherRequestTime > weatherRefreshIntervalMillis) {
                loadWeather(scoringContext.club2.getId());
            }
        }

        if (scoringState == ScoringState.SCORING) {
            StatisticsUtil.logHoleViewed(MapViewUtil.getHoleEventParams(scoringContext, this.holeIndex));
        }
    }

    /**
     * Works only from SCORING, after closing distance arcs. Labels, shot button and bottom bar
     * hide, and the host hears BLIND_SHOT first. The field changes when the compass view's
     * animation from the saved camera ends; the view is then added and that camera becomes the
     * hole camera. The compass view is created once and reused.
     */
    public void startBlindShot() {
        closeDistanceArcsIfOpen();
        if (this.scoringState != ScoringState.SCORING) {
            return;
        }

        // Label refreshes wait while the flag is set; the callback clears it.
        inMapAnimation = true;
        setLabelVisible(false);
        shotTracker.getShotButton().setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        notifyScoringStateChanged(ScoringState.BLIND_SHOT);

        MapViewUtil.updateVisibility(markersLines, true, false);
        markersLines.targetMarker.setVisible(true);

        blindShotCameraPosition = googleMap.getCameraPosition();
        if (blindShotView == null) {
            blindShotView = new MapCompassView(getContext());
            blindShotView.bindMapView(this);
        }

        blindShotView.animateToHoleView(blindShotCameraPosition, () -> {
            inMapAnimation = false;
            scoringState = ScoringState.BLIND_SHOT;
            updateViewsForState(scoringState);

            blindShotView.updateTarget();
            overlayContainer.addView(blindShotView);

            refreshTrackingUi2();
            holeCameraPosition = googleMap.getCameraPosition();
            return null;
        });
    }

    /**
     * An animated opening passes null so the arcs layout picks the camera; otherwise the arcs open
     * at the current camera.
     */
    public void openDistanceArcsAtCamera(boolean animate) {
        GoogleMap map = this.googleMap;
        if (map == null) {
            return;
        }

        openDistanceArcsMode2(animate, animate ? null : map.getCameraPosition());
    }

    public void autoZoomFromMenu() {
        // In distance arcs the arcs tool panel opens instead of the camera moving.
        if (this.scoringState == ScoringState.DISTANCE_ARCS) {
            ScoringToolPanelUtil.openTool(ScoringTool.Tools_Distance_Arcsy, this.getTActivity(),
                    scoringContext, holeIndex);
            setLabelVisible(false);
        } else {
            this.moveCameraToDefault2();
        }

        StatisticsUtil.logAutoZoomClicked();
    }

    /**
     * Needs a location and a map. The host hears DISTANCE_ARCS at once, but the field changes only
     * in the layout's callback. The layout is then added to the overlay and the views refresh. It
     * is created once and reused, and the player position is copied as the origin for the 20 meter
     * close rule.
     */
    public void openDistanceArcsMode2(boolean resume, CameraPosition startPosition) {
        JkLog.logMessageWithTag(TAG, "openDistanceArcsMode()");
        if (playerPosition != null && googleMap != null) {
            panelView.setVisibility(View.INVISIBLE);
            shotTracker.getShotButton().setVisibility(View.INVISIBLE);

            notifyScoringStateChanged(ScoringState.DISTANCE_ARCS);

            distanceArcsOrigin = new LatLng(playerPosition.latitude, playerPosition.longitude);
            cameraMoving = true;
            if (distanceArcsLayout == null) {
                distanceArcsLayout = new DistanceArcsModeLayout(getContext());
                distanceArcsLayout.attachMapView(this);
            }

            distanceArcsLayout.showDistanceArcs(getStartPoint(), resume, startPosition, () -> {
                GoogleMap map = googleMap;
                if (map == null) {
                    return Unit.INSTANCE;
                }

                cameraMoving = false;
                holeCameraPosition = map.getCameraPosition();
                scoringState = ScoringState.DISTANCE_ARCS;
                // addView would throw if the layout still had a parent from an earlier opening.
                if (distanceArcsLayout.getParent() != null) {
                    ((ViewGroup) distanceArcsLayout.getParent()).removeView(distanceArcsLayout);
                }

                overlayContainer.addView(distanceArcsLayout);
                updateViewsForState(scoringState);
                refreshTrackingUi2();

                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Returns to SCORING at once. With resume, the layout animates away with cameraMoving set, and
     * the panel shows when it ends; without resume, it resets at once. If arcs never opened, only
     * the panel is shown.
     */
    public void closeDistanceArcsMode2(boolean resume) {
        JkLog.logInfo(TAG, "closeDistanceArcsMode():" + resume);
        scoringControl.setToolsVisibility(View.VISIBLE);
        scoringState = ScoringState.SCORING;
        notifyScoringStateChanged(scoringState);
        updateViewsForState(scoringState);

        DistanceArcsModeLayout layout = distanceArcsLayout;
        if (layout == null) {
            panelView.setVisibility(View.VISIBLE);
            return;
        }

        overlayContainer.removeView(layout);

        if (resume) {
            panelView.setVisibility(View.INVISIBLE);

            cameraMoving = true;
            distanceArcsLayout.dismissDistanceArcs(() -> {
                cameraMoving = false;
                panelView.setVisibility(View.VISIBLE);
                distanceArcsLayout.reset();
                updateStrokeGainedVisibility();
                refreshTrackingUi2();

                holeCameraPosition = googleMap.getCameraPosition();
                return Unit.INSTANCE;
            });
            return;
        }

        distanceArcsLayout.reset();
        panelView.setVisibility(View.VISIBLE);
    }

    public Shot calculateShot(Stick stick, LatLng targetPosition) {
        // The shot starts at the player on the hole, or at the pin marker off it.
        LatLng startPosition = isInHoleArea() ?
                playerPosition : markersLines.pinMarker.getPosition();

        // No round means no shot. Without a stick ShotUtil creates the shot on its own; with one
        // it uses that stick.
        if (scoringContext.round == null) {
            return null;
        } else if (stick == null) {
            return ShotUtil.createShot(scoringContext, holeIndex, targetPosition,
                    startPosition, currentWeather);
        } else {
            return ShotUtil.createShotWithStick(scoringContext, holeIndex, targetPosition,
                    startPosition, currentWeather, stick);
        }
    }

    /**
     * isEmptyShown reads this view's visibility, so most handlers here stop working from now on.
     */
    public void showEmptyView(EmptyMapView.Reason reason) {
        emptyView.setReason(reason);
        emptyView.setVisibility(View.VISIBLE);
        mapContainer.setVisibility(View.INVISIBLE);

        // In a tracking round stroke gained is turned off as well.
        if (RoundUtil.isTrackingRound(scoringContext.round)) {
            StrokeGainedUtil.INSTANCE.setStrokeGainedEnabled(scoringContext, false);
        }
    }

    /**
     * Refused when already in PIN_EDIT or with the empty view shown, and then callback gets FALSE.
     * Otherwise the state becomes PIN_EDIT at once and controls and markers hide. The pin editor
     * is created once and rebound later, then added to the overlay and to the stroke gained
     * listeners. cameraMoving holds until its open animation ends. The earlier state is passed to
     * the editor.
     */
    public synchronized void enterPinEdit(int pinX, int pinY, CameraPosition cameraPosition,
                                          Function1<Boolean, Unit> callback) {
        if (scoringState != ScoringState.PIN_EDIT && !this.isEmptyShown()) {
            ScoringState originScoringState = this.scoringState;
            cameraMoving = true;
            this.scoringState = ScoringState.PIN_EDIT;
            updateViewsForState(ScoringState.PIN_EDIT);

            scoringControl.setVisibility(View.GONE);
            shotTracker.getShotButton().setVisibility(View.GONE);
            notifyScoringStateChanged(ScoringState.PIN_EDIT);

            overlayContainer.removeAllViews();

            if (pinEditView == null) {
                pinEditView = new LivePinEditView(getContext(), this, scoringContext, pinX, pinY, callback);
            } else {
                pinEditView.rebind(this, scoringContext, pinX, pinY, callback);
            }
            overlayContainer.addView(pinEditView);
            strokeGainedListeners.add(pinEditView);

            // Hide the markers while the pin is edited.
            markersLines.targetMarker.setVisible(false);
            markersLines.teeMarker.setVisible(false);
            markersLines.pinMarker.setVisible(false);

            pinEditView.open(originScoringState, cameraPosition, () -> {
                cameraMoving = false;
                return Unit.INSTANCE;
            });
            return;
        }

        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
    }

    /** Redraws the markers and their labels now, even mid-animation. */
    public void refreshMarkers() {
        updateMarkers(true);
    }

    /** As closeDistanceArcsMode2. */
    public void closeDistanceArcsMode(boolean resume) {
        closeDistanceArcsMode2(resume);
    }

    /** As closeDistanceArcsMode2. */
    public void closeDistanceArcs(boolean resume) {
        closeDistanceArcsMode2(resume);
    }

    /** The camera goes back to the default view of the current hole (the location button). */
    public void recenterMap() {
        moveCameraToDefault2();
    }

    /** The map is ready for use. */
    public boolean isMapLoaded() {
        return googleMap != null;
    }

    /** The map is ready and the hole shown is loaded. */
    public boolean isHoleReady() {
        return googleMap != null && getCurrentHole2() != null;
    }

    /** Shots can be placed at the camera's zoom (see MapViewUtil.isShotButtonHidden). */
    public boolean canShowShotButton() {
        return !MapViewUtil.isShotButtonHidden(googleMap);
    }

    /** The overlay drawing the shots, which the tracking card hides before it ends tracking. */
    public ShotView getShotOverlay() {
        return shotTracker.getShotButton();
    }

    public void closeDistanceArcsIfOpen() {
        // Closes without the dismiss animation.
        if (scoringState == ScoringState.DISTANCE_ARCS) {
            closeDistanceArcsMode2(false);
        }
    }

    public boolean isNearTee() {
        // Less than 50 yards, 45.72 m, from the hole's tee.
        return UnitConverter.metersToYards(
                LatLngGeoUtils.distanceBetween(playerPosition, getCurrentHoleTeePoint())) < 50.0;
    }

    /**
     * Takes each new context. A tournament with GPS disabled shows the not-allowed view, and
     * weather loads if a club is set and none is known yet. The first context with a club starts
     * the map: elevation cache, the elevation notice, shots for a round, then initMapView. Later
     * contexts only redraw. Tee and round type changes are consumed once, live weather replaces
     * the current one, and the tracker gets the context.
     */
    @Override
    public void onScoringContextChanged(@NonNull ScoringContext controller) {
        Tournament tournament = controller.tournament;
        ScoringContext oldContext = scoringContext;
        scoringContext = controller;
        if (tournament != null && tournament.getTournamentSetting().isGpsPlusDisabled()) {
            showEmptyView(EmptyMapView.Reason.NOT_ALLOW);
        }
        emptyView.bindRound(controller.round, controller.sharerId);

        ClubBrief2 club = controller.club2;
        if (club != null && currentWeather == null) {
            loadWeather(club.getId());
        }

        // The empty view stops the map work, but the weather load and round binding above still
        // run.
        if (isEmptyShown()) {
            return;
        }

        if (oldContext == null && controller.club2 != null) {
            ElevationManager.INSTANCE.initCache(controller.club2.getId());

            // The assignment inside the condition sets elevationNotAllowed for every first
            // context; the toast shows 500 ms later and once per round.
            if ((elevationNotAllowed = MapViewUtil.isElevationDisabled(controller)) &&
                    !DigitalCaddyHelper.isElevationNoticeShown(controller.round)) {
                DigitalCaddyHelper.setElevationNoticeShown(controller.round);
                ThreadUtils.postDelayed(() -> ToastUtil.show(R.string.elevation_disabled), 500L);
            }

            if (controller.round != null) {
                loadShots(controller);
            }

            initMapView(controller.club2, controller.courseId);
        } else if (mapContainer.getVisibility() == View.VISIBLE) {
            updateViewsForState(scoringState);
        }

        boolean isRoundTeeChanged = controller.isRoundTeeChanged;
        if (isRoundTeeChanged || controller.isRoundTypeChanged) {
            // A tee change redraws the hole; a round type change only resets the cached trace.
            if (isRoundTeeChanged) {
                refreshHole();
            } else {
                resetCachedHoles();
            }

            // Reset the flags after they are processed once
            controller.isRoundTeeChanged = false;
            controller.isRoundTypeChanged = false;
        }

        ScoringContext.LiveRoundInfo liveRoundInfo = controller.liveRoundInfo;
        if (liveRoundInfo != null) {
            WeatherCondition weatherCondition = liveRoundInfo.weatherCondition;
            if (weatherCondition != null) {
                currentWeather = weatherCondition;
                // Sent 800 ms later, reading currentWeather at that moment.
                ThreadUtils.postDelayed(() -> notifyWeatherChanged(currentWeather), 800L);
            }
        }

        digitalCaddyTracker.setScoringContext(controller);
    }

    public synchronized void applyScoringStateDelayed(ScoringState scoringState,
                                                      long time /* in milliseconds */,
                                                      boolean animation, CameraPosition cameraPosition,
                                                      Function0<Unit> callback) {
        // A positive time posts the change on this view's queue; zero or negative, as the −1 from
        // onScoringStateChanged, runs it now.
        if (time > 0L) {
            postDelayed(() ->
                    applyScoringState(scoringState, animation, cameraPosition, callback), time);
        } else {
            applyScoringState(scoringState, animation, cameraPosition, callback);
        }
    }

    public void resetHole() {
        // The caches go first so showHole2, after the flight, stores a fresh trace.
        resetCachedHoles();
        animateToHole();
    }

    public void updateDistanceArcs(boolean resume) {
        // Nothing happens if arcs were never opened. The callback ends the camera move and stores
        // the new hole camera.
        DistanceArcsModeLayout layout = distanceArcsLayout;
        if (layout == null) {
            return;
        }

        layout.refresh(resume, getStartPoint(), () -> {
            cameraMoving = false;
            holeCameraPosition = googleMap.getCameraPosition();
            updateViewsForState(scoringState);
            refreshTrackingUi2();
            return null;
        });
    }

    /**
     * Refused while another of this view's animations runs. The camera goes to position in 500 ms,
     * with the bearing from source to position pointing up the screen; cameraMoving clears in both
     * callbacks.
     */
    public void animateCameraTo(@NonNull LatLng source, @NonNull LatLng position, float zoomLevel) {
        if (cameraMoving) {
            return;
        }

        cameraMoving = true;

        CameraPosition p = GoogleMapExtKt.buildCameraPosition(position,
                (float) LatLngGeoUtils.bearingBetween(source, position), zoomLevel);
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(p), 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                cameraMoving = false;
            }

            @Override
            public void onCancel() {
                cameraMoving = false;
            }
        });
    }

    /**
     * Visible except in blind shot, distance arcs, with a stroke gained view, or at zooms where
     * MapViewUtil hides it. Mid-animation the visibility is left as it was. A visible button draws
     * the tracking shots in the two tracking states and the hole's shots otherwise.
     */
    public void updateShotButton() {
        boolean supportedMode = StrokeGainedUtil.INSTANCE.isStrokeGainedShown(scoringContext);
        int visibility = scoringState != ScoringState.BLIND_SHOT &&
                scoringState != ScoringState.DISTANCE_ARCS &&
                !supportedMode &&
                !MapViewUtil.isShotButtonHidden(googleMap) ?
                View.VISIBLE : View.INVISIBLE;
        if (!inMapAnimation) {
            shotTracker.getShotButton().setVisibility(visibility);
        }

        if (shotTracker.getShotButton().getVisibility() == View.VISIBLE) {
            if (scoringState != ScoringState.AUTO_TRACK_SHOT &&
                    scoringState != ScoringState.TRACKING_SHOT) {
                shotTracker.getShotButton().update(googleMap, shotTracker.getHoleShots());
                return;
            }
            shotTracker.getShotButton().update(googleMap, shotTracker.getTrackingShots());
        }
    }

    public void refreshTrackingUi2() {
        updateMarkers(false);
    }

    public Hole2 getHole(int index) {
        // Null before a context exists; each per-index hole point getter below uses the same
        // guard.
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.holeAt(scoringContext, index);
    }

    public LatLng getHoleAttackReference100Point(int index) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.attackRef100LatLngAt(scoringContext, index);
    }

    public LatLng getHoleAttackReference150Point(int index) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.attackRef150LatLngAt(scoringContext, index);
    }

    public LatLng getHoleAttackReference50Point(int index) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.attackRef50LatLngAt(scoringContext, index);
    }

    public LatLng getHoleBackPoint(int index) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.backGreenLatLngAt(scoringContext, index);
    }

    /**
     * Clears the cached traces and places the current hole's markers again without animating.
     */
    public void refreshHole() {
        if (isEmptyShown()) {
            return;
        }

        resetCachedHoles();
        showHole2(false);
    }

    /**
     * Frames start, pin point and the green front and back when known, with the bearing from start
     * to pin up the screen, and the state's margins plus the extra top and bottom margins.
     */
    public CameraPosition computeHoleCamera(int holeIndex) {
        LatLng startPoint = getHoleCameraStartPoint2(holeIndex);
        LatLng greenPoint = getHoleFinishPoint2(holeIndex);
        List<LatLng> positions = Lists.newArrayList(new LatLng[]{startPoint, greenPoint});

        LatLng frontPoint = getHoleFrontPoint2(holeIndex), backPoint = getHoleBackPoint(holeIndex);
        if (frontPoint != null) {
            positions.add(frontPoint);
        }
        if (backPoint != null) {
            positions.add(backPoint);
        }

        return MapCameraKt.cameraForPoints(
                positions, LatLngGeoUtils.bearingBetween(startPoint, greenPoint),
                scoringState.getTotalMarginTop() + getAdditionalMarginTop(),
                scoringState.getTotalMarginBottom() + getAdditionalMarginBottom(),
                scoringState.getMarginLeft(), scoringState.getMarginRight());
    }

    /**
     * Called with a state chosen elsewhere; the field changes first. Nothing more happens with the
     * empty view or an unchanged state. Leaving blind shot closes the compass; leaving pin edit
     * confirms the pin, or reapplies the state at once without an editor. The rest is posted to
     * the view's queue when the map is shown.
     */
    @Override
    public void onScoringStateChanged(@NotNull ScoringState state) {
        final ScoringState oldScoringState = scoringState;
        scoringState = state;

        if (isEmptyShown() || oldScoringState == this.scoringState) {
            return;
        }

        if (oldScoringState == ScoringState.BLIND_SHOT) {
            hideBlindShot();
        } else if (oldScoringState == ScoringState.PIN_EDIT) {
            if (pinEditView != null) {
                pinEditView.confirmPin(false, -1L);
            } else {
                // Without a pin editor, the new state is applied synchronously so the
                // overlays and markers pin edit hid are restored.
                applyScoringStateDelayed(scoringState, -1L, false, null, null);
            }
        }

        if (mapContainer.getVisibility() == View.VISIBLE) {
            post(() -> {
                updateViewsForState(scoringState);
                setLabelVisible(false);

                if (scoringState == ScoringState.SCORING ||
                        scoringState == ScoringState.STROKE_GAINED) {
                    // SCORING and STROKE_GAINED go back to the default camera.
                    moveCameraToDefault2();
                }

                ScoringState.Companion companion = ScoringState.Companion;
                // Entering a playing state from a non-playing one recomputes the start point,
                // except for going from pin edit into distance arcs.
                if (!companion.isPlayingState(oldScoringState) && companion.isPlayingState(scoringState)
                        && (oldScoringState != ScoringState.PIN_EDIT || scoringState != ScoringState.DISTANCE_ARCS)) {
                    updateStartPoint();
                }

                updateMarkers(true);

                updateShotButton();
                MediaFrameViews.updatePositions(googleMap, mediaMarkers);

                shotTracker.refresh();
            });
        }
    }

    public LatLng getHoleFinishPoint2(final int holeIndex) {
        if (scoringContext == null) {
            return null;
        }

        // The finish point is the hole's path point, unlike getHoleOriginFinishPoint2, which gives
        // the green middle.
        return HoleMapPoints.pathPointAt(scoringContext, holeIndex);
    }

    public LatLng getHoleFrontPoint2(final int holeIndex) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.frontGreenLatLngAt(scoringContext, holeIndex);
    }

    public LatLng getHoleMiddlePoint2(final int holeIndex) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.middleGreenLatLngAt(scoringContext, holeIndex);
    }

    // The camera has moved because of dragging, scale gestures or animations.
    @Override
    public void onCameraMove() {
        // Stroke gained listeners and view markers follow every frame. The rest is skipped
        // mid-animation and in STROKE_GAINED and PIN_EDIT. Overlays redraw when hole points change
        // on screen, and hint labels when hasCameraMoved passes.
        if (isEmptyShown()) {
            return;
        }

        Stream.of(strokeGainedListeners).forEach(ScoringListenerAdapter::onRefresh);
        if (markerViewManager != null) {
            markerViewManager.update();
        }

        if (inMapAnimation || scoringState == ScoringState.STROKE_GAINED || scoringState == ScoringState.PIN_EDIT) {
            return;
        }

        Projection newRegion = googleMap.getProjection();
        if (hasTargetRegionChanged(lastVisibleRegion, newRegion)) {
            refreshAllOverlays();
        }
        lastVisibleRegion = newRegion;

        // Refresh the overlays only when the camera has been significantly changed.
        CameraPosition newPosition = googleMap.getCameraPosition();
        if (hasCameraMoved(lastCameraPosition, newPosition)) {
            lastCameraPosition = newPosition;
            refreshMapOverlays();
        }

        if (onZoomOrMoveListener != null) {
            onZoomOrMoveListener.accept(Boolean.TRUE);
        }
    }

    public LatLng getHoleOriginFinishPoint2(final int holeIndex) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.middleGreenLatLngAt(scoringContext, holeIndex);
    }

    /**
     * Sees every touch before the children. The gesture detector gets it, and a second finger down
     * sets multiTouched until the next camera idle; the event still goes on to the map.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);

        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouched = true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCameraMoveCanceled() {
        // A cancelled camera move reaches every stroke gained listener as onError.
        Stream.of(strokeGainedListeners).forEach(ScoringListenerAdapter::onError);
    }

    public List<LatLng> getHolePolygonPoints(final int holeIndex) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.routeLatLngsAt(scoringContext, holeIndex);
    }

    // The camera has stopped moving.
    @Override
    public void onCameraIdle() {
        // Order: clear the flag, notify listeners, update blind shot, then apply the arcs rules.
        // In arcs, a zoom below 17.4 closes them. Outside arcs, a qualifying zoom gesture opens
        // them and turns auto zoom off until the camera goes below 18 or the hole changes.
        // Overlays then redraw, multiTouched resets, and SCORING offers the live pin guide.
        if (isEmptyShown()) {
            return;
        }
        // Any idle event ends the animation flag. The onCameraMove() and updateMarkers paths depend on this
        // to resume label updates, even after an animation cancelled elsewhere.
        inMapAnimation = false;

        Stream.of(strokeGainedListeners).forEach(ScoringListenerAdapter::onLoaded);

        if (scoringState == ScoringState.BLIND_SHOT) {
            this.blindShotView.onCameraIdle();
        }

        if (scoringState != ScoringState.DISTANCE_ARCS && googleMap.getCameraPosition().zoom < 18.0f) {
            autoZoomEnabled = true;
        }

        // Zooming out far enough closes the distance arcs, zooming in opens them
        if (scoringState == ScoringState.DISTANCE_ARCS && googleMap.getCameraPosition().zoom < 17.4f) {
            closeDistanceArcsMode2(true);
            setLabelVisible(false);
        } else if (isAutoRecordAvailable()) {
            openDistanceArcsAtCamera(true);
            StatisticsUtil.logDistanceArcsOpened("gesture");
            autoZoomEnabled = false;
        }

        if (!inMapAnimation) {
            refreshAllOverlays();
            refreshMapOverlays();

            if (onZoomOrMoveListener != null) {
                onZoomOrMoveListener.accept(Boolean.FALSE);
            }
        }
        multiTouched = false;

        if (showAttackReferenceMarkers) {
            this.markersLines.debugCenterMarker.setVisible(true);
            this.markersLines.debugCenterMarker.setPosition(googleMap.getCameraPosition().target);
        }

        if (this.scoringState == ScoringState.SCORING) {
            LivePin.INSTANCE.showLivePinGuide(getTActivity(), this, this.getScoringContext(), this.holeIndex,
                    this.markersLines.pinMarker);
        }
    }

    @Override
    public void onElevationsLoaded() {
        // Redraws labels with the new heights unless the view is empty or mid-animation.
        if (isEmptyShown() || inMapAnimation) {
            return;
        }

        refreshTrackingUi2();
    }

    public LatLng getHoleCameraStartPoint2(final int holeIndex) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.startLatLngAt(scoringContext, holeIndex);
    }

    @Override
    public void onCameraMoveStarted(int state) {
        // Every listener hears the reason code for the move start.
        Stream.of(strokeGainedListeners).forEach(listener -> listener.onCancelled(state));

        if (scoringState == ScoringState.DISTANCE_ARCS) {
            // The arcs layout's cache is cleared at the start of each camera move.
            distanceArcsLayout.clearCache();
        }
    }

    public LatLng getHoleTeePoint(final int holeIndex) {
        if (scoringContext == null) {
            return null;
        }

        return HoleMapPoints.teeLatLngAt(scoringContext, holeIndex);
    }

    public Hole2 getCurrentHole2() {
        return getHole(this.holeIndex);
    }

    public LatLng getCurrentHoleAttackReference100Point() {
        return getHoleAttackReference100Point(this.holeIndex);
    }

    public LatLng getCurrentHoleAttackReference150Point() {
        return getHoleAttackReference150Point(this.holeIndex);
    }

    public LatLng getCurrentHoleAttackReference50Point() {
        return getHoleAttackReference50Point(this.holeIndex);
    }

    public LatLng getCurrentHoleBackPoint() {
        return getHoleBackPoint(this.holeIndex);
    }

    public LatLng getCurrentHoleFinishPoint() {
        return getHoleFinishPoint2(this.holeIndex);
    }

    public LatLng getCurrentHoleFrontPoint() {
        return getHoleFrontPoint2(this.holeIndex);
    }

    public LatLng getCurrentHoleMiddlePoint() {
        return getHoleMiddlePoint2(this.holeIndex);
    }

    public LatLng getCurrentHoleOriginFinishPoint() {
        return getHoleOriginFinishPoint2(this.holeIndex);
    }

    public List<LatLng> getCurrentHolePolygon() {
        return getHolePolygonPoints(this.holeIndex);
    }

    public LatLng getCurrentHoleTeePoint() {
        return getHoleTeePoint(this.holeIndex);
    }

    public List<LatLng> getCurrentHoleTeePoints() {
        return getHoleTeePoints(this.holeIndex);
    }

    public boolean getElevationNotAllowed() {
        return elevationNotAllowed;
    }

    /** The smart-tracking controller shown over the map (null until it is attached). */
    public SmartTrackingControllerView getSmartTracking() {
        return smartTrackingView;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    /**
     * Priority: the arcs middle recommendation; then, with the panel visible, the tee label's,
     * then the hole label's. During a round in SCORING or STROKE_GAINED, the tee label's is used,
     * or the hole label's when that is null. Otherwise null.
     */
    public ShotContext getMainClubRec() {
        DistanceArcsModeLayout layout = distanceArcsLayout;
        if (layout != null && scoringState == ScoringState.DISTANCE_ARCS) {
            return layout.getMiddleClubRec();
        }

        if (panelView.getVisibility() == View.VISIBLE) {
            if (markersLines.teeLabel.getVisibility() == View.VISIBLE) {
                return markersLines.teeLabel.getClubRec();
            }
            if (markersLines.holeLabel.getVisibility() == View.VISIBLE) {
                return markersLines.holeLabel.getClubRec();
            }
        }

        if (scoringContext != null && this.isRoundInProgress() &&
                (scoringState == ScoringState.SCORING ||
                        scoringState == ScoringState.STROKE_GAINED)) {
            ShotContext clubRec = markersLines.teeLabel.getClubRec();
            return clubRec == null ? markersLines.holeLabel.getClubRec() : clubRec;
        }

        return null;
    }

    public MapViewUtil.MapViewHolder getMarkersLines() {
        return markersLines;
    }

    public ScoringContext getScoringContext() {
        return scoringContext;
    }

    /** One zoom step in, as the map's own zoom control. */
    public void onZoomIn() {
        googleMap.animateCamera(CameraUpdateFactory.zoomIn());
    }

    /** One zoom step out, as the map's own zoom control. */
    public void onZoomOut() {
        googleMap.animateCamera(CameraUpdateFactory.zoomOut());
    }

    private final Green3DViewer green3DViewer = new Green3DViewer();

    public Green3DViewer getGreen3DViewer() {
        return green3DViewer;
    }

    /** Opens the shown hole's green in 3D as the GPS bar's green button does; non-premium users get its tip card. */
    public class Green3DViewer {
        /**
         * The host context must be a BaseActivity.
         */
        public void open(String source) {
            BaseActivity activity = (BaseActivity) getContext();
            // Non-premium users, or any call without a context, get the tip card: the
            // outside-round scenario without a round, and hole index 0 without a context.
            if (!IabManager.INSTANCE.isPremium() || scoringContext == null) {
                Green3DTipCardActivity.start(activity,
                        scoringContext == null || scoringContext.round == null
                                ? TipCardManager.Scenario.OUTSIDE_ROUND : TipCardManager.Scenario.IN_ROUND,
                        scoringContext == null ? 0 : ScoringContextKt.getRawHoleIndex(scoringContext, holeIndex));
                return;
            }
            Green3DModelActivity.Companion.start(activity, scoringContext, holeIndex, result -> Unit.INSTANCE);
        }
    }

    public ScoringState getScoringState() {
        return scoringState;
    }

    @Override
    public View getView() {
        return this;
    }

    public WeatherCondition getWeatherCondition() {
        return this.currentWeather;
    }

    @Override
    public void onCompleted() {
        // Undoes startLocationTracking when an activity is present.
        BaseActivity activity = getTActivity();
        if (activity != null) {
            LocationService.setTracking(false);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationReceiver);
            unbindLocationService(activity);
        }
    }

    public List<LatLng> getHoleTeePoints(final int holeIndex) {
        return HoleMapPoints.teeLatLngs(getHole(holeIndex));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Only zoom changes over 0.1 redraw; a pan at the same zoom doesn't.
        if (isEmptyShown() || inMapAnimation) {
            return;
        }

        float newZoom = googleMap.getCameraPosition().zoom;
        if (Math.abs(newZoom - zoomLevel) > 0.1) {
            refreshOverlays();
            zoomLevel = newZoom;
        }
    }

    public boolean isDistanceArcsMode() {
        return scoringState == ScoringState.DISTANCE_ARCS;
    }

    /** The arcs are switching target: the camera animates, overlay work waits until it is idle. */
    public boolean isArcsSwitching() {
        // Reads the same flag as the hole and blind shot animations, so any camera idle ends the
        // switch.
        return inMapAnimation;
    }

    /** Marks the switch of the arcs' target; the next camera idle ends it (see onCameraIdle). */
    public void setArcsSwitching(boolean switching) {
        inMapAnimation = switching;
    }

    @Override
    public void onRefresh() {
        // Marks when the GPS view was shown, replays a location held back while the map was
        // hidden, and records a ViewGps interaction.
        lastLocationTime = AppUtil.currentTimeMillis();

        android.location.Location location = LocationService.getLastLocation();
        if (location != null) {
            if (pendingLocationUpdate) {
                pendingLocationUpdate = false;
                onLocationChanged(location);
            }
            SmartTrackingKt.record(
                    scoringContext,
                    new PlayerInteraction(PlayerInteraction.ActionType.ViewGps, location));
        }
    }

    public boolean isInHoleArea() {
        // Uses the current hole's data and polygon with the player's position.
        return MapViewUtil.isInPlayArea(getCurrentHole2(), getCurrentHolePolygon(), playerPosition);
    }

    @Override
    public void onLoaded() {
        // Adds the whole seconds since the last onRefresh to the round's GPS time. Example: 90500
        // ms gives 90.
        if (scoringContext != null && scoringContext.round != null) {
            DigitalCaddyHelper.addGpsDuration(scoringContext.round.getLocalId(),
                    (int) ((AppUtil.currentTimeMillis() - lastLocationTime) / 1000L));
        }
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates the layout and binds the views into markersLines; the map itself arrives later
        // in initMapView.
        View.inflate(context, R.layout.digital_caddy_map_fragment, this);

        mapContainer = (FrameLayout) findViewById(R.id.mapViewContainer);
        overlayContainer = (FrameLayout) findViewById(R.id.mapOverlayContainer);
        // The supplier reads googleMap on each call, so it returns null until the map arrives.
        markerViewManager = new MarkerViewManager(overlayContainer, () -> googleMap);
        emptyView = (EmptyMapView) findViewById(R.id.empty_view);
        scoringControl = (ScoringControlView) findViewById(R.id.scoring_controller);

        markersLines = new MapViewUtil.MapViewHolder();
        markersLines.indicatorLayout = (RelativeLayout) findViewById(R.id.mapViewIndicator);
        // initMapViews and updateHoleLayout lay the marker masks and distance panels over the map here
        markersLines.container = markersLines.indicatorLayout;
        markersLines.originPanel = (PanelLabelView) findViewById(R.id.origin_panel);
        markersLines.middlePanel = (PanelLabelView) findViewById(R.id.middle_panel);
        markersLines.frontGreenPanel = (PanelLabelView) findViewById(R.id.front_green_panel);
        markersLines.middleGreenPanel = (PanelLabelView) findViewById(R.id.middle_green_panel);
        markersLines.backGreenPanel = (PanelLabelView) findViewById(R.id.back_green_panel);
        panelView = findViewById(R.id.player_panel_layout);
        markersLines.teeLabel = (PanelLabelView) panelView.findViewById(R.id.mapLabelTee);
        markersLines.playerLabel = (PanelLabelView) panelView.findViewById(R.id.mapLabelPlayer);
        markersLines.targetLabel = (PanelLabelView) panelView.findViewById(R.id.mapLabelTarget);
        markersLines.holeLabel = (PanelLabelView) panelView.findViewById(R.id.mapLabelHole);
        markersLines.pinLabel = (PanelLabelView) panelView.findViewById(R.id.mapLabelPin);
        markersLines.recordStatsButton = panelView.findViewById(R.id.recordStatsButton);

        recenterButtonView = findViewById(R.id.recenterButton);
        bottomContainer = (FrameLayout) findViewById(R.id.map_bottom_container);

        liveTargetView = (LiveTargetStrokeGainedView) findViewById(R.id.player_panel_recommend_view);
        smartTrackingView = (SmartTrackingControllerView) findViewById(R.id.map_controller_view);

        strokeGainedListeners = Sets.newHashSet();
        // Listeners are found in the inflated tree once, here; only the pin editor is added later.
        strokeGainedListeners.addAll(ViewShortcutsKt.findViewsOfType(this, ScoringListenerAdapter.class));

        // Rotate the my location marker with the device heading
        headingTracker = new MapViewUtil.OrientationSensorListener(getContext(),
                getTActivity().getLifecycle(), 50L) {
            @Override
            protected void onHeadingChanged(float heading) {
                // Heading changes before the map exists are dropped.
                if (googleMap == null) {
                    return;
                }

                updateMapRotation(heading);
            }
        };
        headingTracker.attachToView(this);

        // Without tees for the club only a toast is shown. After a tee is chosen the context is
        // run through onScoringContextChanged again.
        markersLines.recordStatsButton.setOnClickListener(view -> {
            // Without a club nothing happens; without tees only a toast shows.
            if (getScoringContext() != null && getScoringContext().club2 != null) {
                if (CollectionUtils.isEmpty(getScoringContext().club2.getTees())) {
                    ToastUtils.showToast(context, R.string.no_tees_for_club);
                    return;
                }
                StatisticsUtil.logEvent("select_tee_for_course_preview", new Bundle());
                TeeSelectionKt.showTeeSelection(getScoringContext(), context,
                        null,
                        null, () -> {
                            onScoringContextChanged(getScoringContext());
                            return Unit.INSTANCE;
                        });
            }
        });

        digitalCaddyTracker = new PlayingRoundWatcher(getTActivity().getLifecycle());
    }

    @Override
    public void onEvent(String eventType, Bundle bundle) {
        // Ignored with the empty view or no hole. Unit, caddy, club and recommendation changes
        // recompute everything and redraw again 50 ms later. Stroke gained changes reframe and
        // drop a pending shot. The arcs switch opens or closes arcs, and a tournament update
        // rechecks elevations. Media and shot events update their markers or list, low power
        // rebinds the service, the plays-like event clicks the visible label, and going to
        // background closes arcs.
        if (isEmptyShown() || getCurrentHole2() == null) {
            return;
        }

        if ("EVENT_MEASURE_UNIT_CHANGE".equals(eventType) ||
                "EVENT_DIGITAL_CADDY_CHANGED".equals(eventType) ||
                "EVENT_MY_STICKS_UPDATE".equals(eventType) ||
                "EVENT_TRACK_SHOT_REC_CHANGED".equals(eventType)) {
            updateStartPoint();
            shotTracker.refresh();
            updateTeePoint();
            updateViewsForState(scoringState);

            postDelayed(this::refreshTrackingUi2, 50L);
        } else if ("EVENT_STROKE_GAIN_CHANGED".equals(eventType)) {
            moveCameraToDefault2();

            Shot shot = shotTracker.getPendingShot();
            if (ScoringContextKt.isStrokeGainedEnabled(scoringContext) && shot != null) {
                ToastUtils.showToast(getContext(), R.string.auto_shot_cancel);
                shotTracker.cancelShot();
            }
        } else if ("EVENT_DISTANCE_ARCS_CHANGED".equals(eventType)) {
            if (scoringState == ScoringState.DISTANCE_ARCS) {
                openDistanceArcsAtCamera(false);
            } else if (scoringState != ScoringState.BLIND_SHOT && scoringState != ScoringState.PIN_EDIT) {
                // Blind shot and pin edit keep their view when the arcs setting changes.
                closeDistanceArcsMode2(true);
            }
        } else if ("EVENT_TORNAMENT".equals(eventType)) {
            Tournament tournament = ((TournamentManager.TournamentEvent) bundle.get("EVENT_BUNDLE_TOURNAMENT"))
                    .getTournament();
            if (tournament != null) {
                // Only an update for this round's own tournament is taken.
                if (scoringContext.tournament == null ||
                        !scoringContext.tournament.getId().equals(tournament.getId())) {
                    return;
                }

                scoringContext.tournament = tournament;
                elevationNotAllowed = MapViewUtil.isElevationDisabled(scoringContext);

                // With elevation allowed again the heights are fetched; without it labels redraw
                // at once.
                if (!elevationNotAllowed) {
                    submitTargetPosition();
                } else {
                    onElevationsLoaded();
                }
            }
        } else if ("EVENT_ROUND_MEDIA_ADD".equals(eventType)) {
            MediaFrameViews.onMediaAdded(getContext(), bundle, scoringContext.round.getLocalId(), bottomContainer,
                    mediaMarkers);
            MediaFrameViews.updatePositions(googleMap, mediaMarkers);
        } else if ("EVENT_ROUND_MEDIA_DELETE".equals(eventType)) {
            MediaFrameViews.onMediaDeleted(bundle, bottomContainer, mediaMarkers);
            MediaFrameViews.updatePositions(googleMap, mediaMarkers);
        } else if ("EVENT_SHOT_CONFIRMED".equals(eventType) ||
                "EVENT_SHOT_UPDATED".equals(eventType) ||
                "EVENT_SHOT_DELETED".equals(eventType)) {
            MapViewUtil.handleShotEvent(eventType, bundle, scoringContext, shotTracker.getShotList());
            updateShotButton();
        } else if ("EVENT_IAB_INVENTORY_UPDATED".equals(eventType)) {
            refreshTrackingUi2();
        } else if ("EVENT_LOW_POWER_MODE_CHANGED".equals(eventType)) {
            if (DigitalCaddyHelper.isLowPowerMode(scoringContext.round.getLocalId())) {
                unbindLocationService(getContext());
            } else {
                bindLocationService(getContext());
            }
        } else if ("EVENT_SEE_PLAYS_LIKE".equals(eventType)) {
            if (markersLines.teeLabel.getVisibility() == View.VISIBLE) {
                markersLines.teeLabel.performClick();
            } else if (markersLines.holeLabel.getVisibility() == View.VISIBLE) {
                markersLines.holeLabel.performClick();
            }
        } else if ("EVENT_APP_BACKGROUND".equals(eventType) && scoringState == ScoringState.DISTANCE_ARCS) {
            closeDistanceArcsMode2(true);
        }
    }

    /**
     * The route point is recorded even while the map is hidden, and the rest waits for onRefresh.
     * Otherwise it runs the pending shot check and auto zoom and moves the markers. On the hole,
     * the shot tracker gets the position, arcs close after a 20 m walk, and every 20 m the camera
     * reframes and elevation is requested. Leaving the hole in blind shot presses back. Finally
     * tee, shots, start, views and the host are updated.
     */
    @Override
    public void onLocationChanged(android.location.Location location) {
        if (isEmptyShown() || location == null) {
            return;
        }

        LatLng oldPosition = this.playerPosition;
        playerPosition = MapUtil.locationToLatLng(location);

        SmartTrackingKt.record(scoringContext, new RoutePoint(location));

        // Postpone the update while the map is not shown
        RoundActivity activity = (RoundActivity) getTActivity();
        if (activity != null && !activity.isMapVisible()) {
            pendingLocationUpdate = true;
            return;
        }

        digitalCaddyTracker.onLocationUpdated(playerPosition);
        handleShotOnMove(oldPosition, this.playerPosition);

        autoZoomToGreen();

        MapViewUtil.MapViewHolder holder = this.markersLines;
        if (holder != null) {
            Marker myLocationMarker = holder.myLocationMarker;
            if (myLocationMarker != null) {
                myLocationMarker.setPosition(this.playerPosition);

                if (DebugConfig.showAccuracyCircle && accuracyCircle != null && location.hasAccuracy()) {
                    JkLog.logInfo(TAG, "my location accuracy: " + location.getAccuracy());
                    accuracyCircle.setCenter(this.playerPosition);
                    accuracyCircle.setRadius(location.getAccuracy());
                }

                if (DebugConfig.debugMode && debugCircle != null) {
                    RoundContextManager manager = RoundContextManager.INSTANCE;
                    GeoPoint geoPoint = manager.getPlayerPosition();
                    int currentHoleIndex = manager.getCurrentHoleNumber();
                    if (geoPoint != null) {
                        String title = String.format("Hole %d [ %s, %s ]", Integer.valueOf(currentHoleIndex),
                                String.format("%.6f", Double.valueOf(geoPoint.getLongitude())),
                                String.format("%.6f", Double.valueOf(geoPoint.getLatitude())));
                        // Radius equal to 10 dp on screen: 10 dp in pixels times meters per pixel
                        // at the camera. Example: 30 px at 0.5 m per pixel gives 15 m.
                        double radius = AppUtil.dp2px(10.0f) *
                                GoogleMapExtKt.metersPerPixel(googleMap.getCameraPosition().target, googleMap.getCameraPosition().zoom);
                        debugCircle.setCenter(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()));
                        debugCircle.setRadius(radius);
                        debugCircle.setZIndex(10.0f);
                        debugCircle.setClickable(true);
                        debugCircle.setTag(title);
                    }
                }
            }
        }

        if (isInHoleArea()) {
            shotTracker.updatePlayerLocation(null, playerPosition);
            // Close the distance arcs once the player moved away from where they were opened
            if (scoringState == ScoringState.DISTANCE_ARCS) {
                LatLng origin = distanceArcsOrigin;
                if (origin != null && LatLngGeoUtils.distanceBetween(playerPosition, origin) >= 20.0) {
                    JkLog.logInfo(TAG, "Move more than 20 yards in distance arcs mode");
                    closeDistanceArcsMode2(true);
                    setLabelVisible(false);
                }
            }

            // Skipped while a green zoom is pending, so the zoomed-in camera stays.
            if (!autoZoomPending && LatLngGeoUtils.distanceBetween(playerPosition, lastAutoTrackCheckPoint) >= 20.0) {
                lastAutoTrackCheckPoint = playerPosition;
                // Only SCORING and BLIND_SHOT reframe, though elevation is still requested in
                // every state.
                if (scoringState == ScoringState.SCORING || scoringState == ScoringState.BLIND_SHOT) {
                    cameraMoving = true;
                    updateStartPoint();

                    LatLng greenPoint = getCurrentHoleFinishPoint();
                    List<LatLng> positions = Lists.newArrayList(new LatLng[]{playerPosition, greenPoint});
                    if (getCurrentHoleFrontPoint() != null) {
                        positions.add(getCurrentHoleFrontPoint());
                    }
                    if (getCurrentHoleBackPoint() != null) {
                        positions.add(getCurrentHoleBackPoint());
                    }

                    // This frames from the player, not the hole start, and passes the map's max
                    // zoom level.
                    CameraPosition cameraPosition = MapCameraKt.cameraForPointsWithZoom(
                            positions, LatLngGeoUtils.bearingBetween(playerPosition, greenPoint),
                            scoringState.getTotalMarginTop() + getAdditionalMarginTop(),
                            scoringState.getTotalMarginBottom() + getAdditionalMarginBottom(),
                            scoringState.getMarginLeft(), scoringState.getMarginRight(),
                            googleMap.getMaxZoomLevel());
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            holeCameraPosition = googleMap.getCameraPosition();
                            cameraMoving = false;
                        }

                        @Override
                        public void onCancel() {
                            cameraMoving = false;
                        }
                    });
                }

                sendLocation(MapUtil.latLngToLocation(playerPosition));
            }
        } else if (scoringState == ScoringState.BLIND_SHOT && activity != null) {
            // Leaving the hole ends blind shot through the activity's back handling.
            activity.onBackPressed();
        }

        updateTeePoint();
        shotTracker.refresh();
        updateStartPoint();
        updateViewsForState(scoringState);

        notifyGeoPoint(MapUtil.locationToGeoPoint(location));
    }

    // The map was tapped: move the target there
    @Override
    public void onMapClick(LatLng newCenter) {
        // Taps are ignored while the camera moves, during animations, or when targetMarker.isVisible() is
        // false.
        if (isEmptyShown() || cameraMoving || inMapAnimation || !markersLines.targetMarker.isVisible()) {
            return;
        }

        // Moves the target, updates the arcs, requests the target's elevation and frees a fixed
        // target. It stores the player's spot so updateStartPoint keeps this target until a 20 m
        // walk.
        markersLines.targetMarker.setPosition(newCenter);

        if (scoringState == ScoringState.DISTANCE_ARCS) {
            distanceArcsLayout.updateTarget();
            distanceArcsLayout.clearCache();
        }

        if (showMiddleMarker) {
            debugMarkerMiddle.setPosition(newCenter);
        }
        sendLocation(MapUtil.latLngToLocation(newCenter));

        targetFixed = false;

        this.myLocationTarget = new LatLng(playerPosition.latitude, playerPosition.longitude);

        refreshTrackingUi2();
        updateDistanceArcsLayout();

        if (scoringState == ScoringState.BLIND_SHOT) {
            blindShotView.updateTarget();
        }
    }

    public boolean isEmptyShown() {
        return emptyView.getVisibility() == View.VISIBLE;
    }

    public void setOnZoomOrMoveListener(Consumer2<Boolean> listener) {
        onZoomOrMoveListener = listener;
    }

    /**
     * @return Whether the player is required holding back button to get out of the map view
     */
    public boolean isCustomBackEnabled() {
        // A map that isn't shown, an off-hole player, post-round editing or the empty view lets
        // back work normally.
        return mapContainer.getVisibility() == View.VISIBLE &&
                isInHoleArea() && !ScoringContextKt.isPostRoundEditing(scoringContext) &&
                !isEmptyShown();
    }

    /**
     * @return true: the session is round in progress
     */
    public boolean isRoundInProgress() {
        // Needs a scoring context set. True with a round and one of: a stroke gained round, a
        // tracked hole, or SCORING with smart tracking able to auto-track this hole.
        return scoringContext.round != null &&
                (ScoringContextKt.isStrokeGainedRound(scoringContext) ||
                        ScoringContextKt.isHoleTracked(scoringContext, holeIndex) ||
                        (scoringState == ScoringState.SCORING &&
                                (ScoringContextKt.isSmartTrackingOn(scoringContext) && ScoringContextKt.canAutoTrack(scoringContext, holeIndex))));
    }

    public void notifyScoringStateChanged(ScoringState scoringState) {
        if (getContext() instanceof ScoringStateListener) {
            ((ScoringStateListener) getContext()).onScoringStateChanged(scoringState);
        }
    }

    /** Redraws the player's marker and the shot drawn from it. */
    public void refreshPlayers() {
        // Skipped before the markers or a location exist; the shots are refreshed either way.
        if (markersLines != null && markersLines.myLocationMarker != null && playerPosition != null) {
            markersLines.myLocationMarker.setPosition(playerPosition);
        }
        shotTracker.refresh();
    }

    /** The map's control bar ({@link #scoringControl}) as the scoring screen drives it. */
    public final class Toolbar {
        /** Shows or hides the bar and its tools; fades it in when {@code animate}. */
        public void show(boolean visible, boolean animate) {
            // Hiding uses GONE, so the bar gives up its space; a fade starts from alpha 0.
            int visibility = visible ? View.VISIBLE : View.GONE;
            scoringControl.setVisibility(visibility);
            scoringControl.setToolsVisibility(visibility);
            if (visible && animate) {
                scoringControl.setAlpha(0f);
                scoringControl.animate().alpha(1f).start();
            }
        }

        /** Redraws the bar's tracked shot and bottom-left view. */
        public void refresh() {
            scoringControl.refreshTrackingShot();
            scoringControl.refreshBottomLeftView();
        }
    }

    /** The per-player state of the map: a player setting change (tee...) redraws the hole. */
    public final class Settings {
        /**
         * A player setting change clears the cached traces and flies to the current hole.
         */
        public void reset() {
            resetHole();
        }
    }
}
