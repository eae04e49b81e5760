/*
 * Base screen for a golf GPS map. It finds the map fragment, waits for the GoogleMap through
 * MapLayoutWaiter, configures it, and then hands control to the subclass's onMapReady. Camera
 * callbacks compare the camera against snapshots kept in fields, and either redraw markers or call
 * onCameraUpdated; all of them return early while isPaused is set. Club, round media and weather
 * data come from local managers or caches when available, and otherwise from ApiManager requests
 * whose callbacks write into fields that subclasses share. Media add and delete events, and the
 * removal of the current round, are handled in onActivityEvent2.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.raldalin.i8birdies.BuildConfig;
import app.resources.ResourceIds2;
import app.resources.ResourceIds4;

import app.util.ViewUtils;
import app.elevation.LatLngGeoUtils;
import app.elevation.ShotUtil;
import activityresult.ClubCourseUtils;
import app.event.EventBus2;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Circle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetWeatherConditionRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetWeatherConditionResponseData;
import com.selvoza.golf.common.bean.request.play.GetRoundMediasRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundMediasResponseData;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MediaFrameViews;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MediaFrameView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.WeatherView;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.RoundMediaManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.stats.statistics.ShotStatsActivity;
import com.raldalin.i8birdies.scoring.clubrecommendation.PanelLabelView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Registers as camera idle, change and move listener and as location listener, so the map and
 * position callbacks below all run on this instance.
 */
public abstract class BaseMapActivity extends OverlayTrackingActivity implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraChangeListener, LocationListener,
        GoogleMap.OnCameraMoveListener {

  /**
   * Receives the club from loadClub, either at once from the ClubManager cache or later from the
   * network callback.
   */
  public static interface ClubCallback {
    public void onClubReady(Club2 club);
  }

  /**
   * Last device position converted in onLocationChanged; it stays null until the first convertible
   * location arrives.
   */
  protected LatLng lastLatLng;
  protected FrameLayout mapFrame;
  protected View panelView;
  protected GoogleMap map;
  protected MapViewUtil.MapViewHolder mapViewHolder;
  protected View panelContainer;
  protected ShotView shotView;
  protected FrameLayout shotFrame;
  protected FrameLayout mediaFrame;

  protected ScoringContext scoringContext;
  protected LocalRoundId localRoundId;
  protected UserId sharerId;

  protected int holeIndex;
  protected int shotIndex;
  protected Club2 club;

  protected Map<Integer, List<Shot>> shotsByHole =
      com.google.common.collect.Maps.newHashMap();

  protected List<MediaFrameView> mediaMarkers = Lists.newArrayList();
  /**
   * Per-round cache of media marker views, so returning to a round reuses its views without a new
   * request; nothing in this class evicts entries.
   */
  protected Map<LocalRoundId, List<MediaFrameView>> mediaByRound =
      com.google.common.collect.Maps.newHashMap();
  protected boolean hasLoaded = false;
  /**
   * Camera, zoom and projection snapshots are seeded in setupMap and compared against by
   * onCameraIdle and onCameraChange.
   */
  protected CameraPosition lastCameraPosition;
  protected float lastZoom;
  protected Projection lastBounds;

  protected WeatherCondition weatherCondition;
  protected WeatherView weatherView;

  /**
   * While true, onCameraIdle, onCameraMove and onCameraChange return without doing anything.
   */
  protected boolean isPaused;

  protected List<Circle> overlays2 = Lists.newArrayList();

  /**
   * Read from the intent in onInit2 and passed together with sharerId to
   * MediaFrameViews.createViews when media views are built.
   */
  protected boolean fromFeed = false;

  public List<Circle> getOverlays() {
    return overlays2;
  }

  public GoogleMap getMap() {
    return map;
  }

  @Override
  protected void onInit2(Bundle arguments) {
    super.onInit2(arguments);

    sharerId = (UserId) getSerializableExtra2("SHARER_ID");
    fromFeed = getIntent().getBooleanExtra("START_ACTIVITY_FORM_FEED", false);
  }

  /**
   * A true result only means the fragment exists; setupMap finishes asynchronously, so map may
   * still be null when this returns. On false, the error dialog finishes the activity.
   */
  protected boolean initMapIfReady() {
    SupportMapFragment fragment =
        (SupportMapFragment) getSupportFragmentManager().findFragmentById(ResourceIds2.map_fragment);
    if (fragment != null) {
      setupMap(fragment);
      return true;
    } else {
      showMapError();
      return false;
    }
  }

  /**
   * Runs two independent checks. Region changes trigger a full marker refresh. Camera changes call
   * onCameraUpdated only past the thresholds in cameraChangedSignificantly.
   */
  @Override
  public void onCameraIdle() {
    if (isPaused) {
      return;
    }

    Projection projectiongUnderle = map.getProjection();
    if (regionChanged(lastBounds, projectiongUnderle)) {
      refreshAll();
    }
    // lastBounds is replaced on every idle, so each region check compares only against the
    // previous idle projection.
    lastBounds = projectiongUnderle;

    CameraPosition cameraPosition = map.getCameraPosition();
    // lastCameraPosition advances only when the threshold is crossed, so small moves add up. Three
    // 2-unit pans give 2 and then 4, which is not above 4; the third gives 6 and fires.
    if (cameraChangedSignificantly(lastCameraPosition, cameraPosition)) {
      lastCameraPosition = cameraPosition;
      onCameraUpdated();
    }
  }

  protected abstract void onMapReady();

  protected boolean checkPlayServices() {
    // Any result other than SUCCESS shows a dialog whose button finishes the activity.
    int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    if (code != ConnectionResult.SUCCESS) {
      DialogUtil.showAlertWithListener(this, ResourceIds4.play_services_error,
          (_1, _2) -> finish());
      return false;
    }
    return true;
  }

  /**
   * The local club shadows the field, and this method never assigns the field. A cached club
   * reaches the callback synchronously; otherwise the callback runs from the request callback, or
   * not at all.
   */
  protected void loadClub(ClubId clubId, final ClubCallback callback) {
    Club2 club = ClubManager.INSTANCE.getClub(clubId);

    if (club != null) {
      if (callback != null)
        callback.onClubReady(club);
    } else {
      ApiManager
          .sendRequest(new GetClub2RequestData(clubId), new ActivityApiCallback(getSecondaryPresenter()) {
            @Override
            protected void onError(ApiRequest request, AbsException absException) {
              super.onError(request, absException);
              // After the base error handling, the secondary presenter is refreshed so its state
              // reflects the failed load.
              BaseMapActivity.this.refreshSecondaryPresenter();
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
              GetClub2ResponseData responseData =
                  (GetClub2ResponseData) response.getApiResponseData();
              // When the server reports no newer revision, the method returns without saving and
              // without invoking the callback.
              if (responseData.isNoNewerRevision())
                return;

              Club2 club = responseData.getClub();
              // Saved before the callback runs, so later loadClub calls for this id are served
              // from the cache.
              ClubManager.INSTANCE.saveClub(club);
              if (callback != null)
                callback.onClubReady(club);
            }
          });
    }
  }

  protected void loadRoundMedias(final LocalRoundId roundId) {
    // A cache hit shows thumbnails but does not call updateMarkers; map markers for cached views
    // are placed by the next refresh.
    if (mediaByRound.containsKey(roundId)) {
      mediaMarkers = mediaByRound.get(roundId);
      MediaFrameViews.showThumbnails(mediaFrame, mediaMarkers);
      return;
    }
    ApiManager.sendRequest(new GetRoundMediasRequestData(roundId), new ActivityApiCallback() {
      @Override
      protected void onSuccess(ApiRequest request, ApiResponse response) {
        List<RoundMedia> roundMedias =
            ((GetRoundMediasResponseData) response.getApiResponseData()).getRoundMedias();
        // Server media are merged with the locally held media for the round before views are
        // built, and only the merged list gets views.
        List<RoundMedia> mergedMedias =
            RoundMediaManager.INSTANCE.mergeRoundMedias(roundId, roundMedias);
        mediaMarkers = MediaFrameViews.createViews(BaseMapActivity.this, mergedMedias, fromFeed, sharerId);
        MediaFrameViews.showThumbnails(mediaFrame, mediaMarkers);
        mediaByRound.put(roundId, mediaMarkers);
        // Markers are placed only if the map already exists; otherwise refreshAll or
        // refreshMarkers places them later from mediaMarkers.
        if (map != null) {
          MediaFrameViews.updateMarkers(map, mediaMarkers);
        }
      }
    });
  }

  protected abstract void onCameraUpdated();

  @Override
  public void onLocationChanged(Location location) {
    lastLatLng = MapUtil.locationToLatLng(location);
    if (lastLatLng != null && mapViewHolder != null &&
        mapViewHolder.originMarker != null) {
      mapViewHolder.originMarker.setPosition(lastLatLng);
    }
  }

  /**
   * Calls onCameraUpdated on every move callback, with no threshold, unlike onCameraIdle.
   */
  @Override
  public void onCameraMove() {
    if (isPaused) {
      return;
    }
    onCameraUpdated();
  }

  @Override
  public void onCameraChange(CameraPosition position) {
    if (isPaused) {
      return;
    }
    // Reads the zoom from the map, not from the position argument. lastZoom moves only when the
    // difference passes 0.1: 15.0 to 15.05 does nothing, and 15.0 to 15.12 refreshes and sets
    // lastZoom to 15.12.
    float zoom = map.getCameraPosition().zoom;
    if (Math.abs(zoom - lastZoom) > 0.1) {
      refreshMarkers();
      lastZoom = zoom;
    }
  }

  protected void setupMap(final SupportMapFragment fragment) {
    new MapLayoutWaiter(fragment, wrapper -> {
      JkLog.logInfo("BaseMapActivity", "Base map is ready!");
      map = wrapper;

      // Baselines are taken before onMapReady, so the first idle or change compares against the
      // starting camera instead of null.
      lastCameraPosition = map.getCameraPosition();
      lastZoom = lastCameraPosition.zoom;
      lastBounds = map.getProjection();

      MapUtil.disableUiControls(map);
      map.getUiSettings().setZoomControlsEnabled(false);
      map.getUiSettings().setMyLocationButtonEnabled(false);
      map.getUiSettings().setCompassEnabled(false);
      map.getUiSettings().setRotateGesturesEnabled(false);

      // Zoom is kept between 14 and 21.
      map.setMinZoomPreference(14.0F);
      map.setMaxZoomPreference(21.0F);

      // 2 is the GoogleMap satellite map type constant.
      map.setMapType(2);

      if (BuildConfig.DEBUG) {
        // Allow manual clicking on the map to change the GPS location
        map.setOnMapClickListener(point -> {
          // Reuses the last real Location object and changes only its coordinates, so a tap does
          // nothing when no location is known yet.
          Location location = LocationService.getLastLocation();
          if (location != null) {
            location.setLatitude(point.latitude);
            location.setLongitude(point.longitude);
            onLocationChanged(location);
          }
        });
      }

      if (map != null) {
        onMapReady();
      }
    });
  }

  protected void bindMapViews() {
    mapFrame = (FrameLayout) findViewById(ResourceIds2.map_frame);
    weatherView = (WeatherView) findViewById(ResourceIds2.weather_view);
    // weatherView may be absent from the layout; loadWeather also checks for null before using it.
    if (weatherView != null)
      weatherView.setOnClickListener(null);
    panelView = findViewById(ResourceIds2.panel_view);
  }

  protected void bindPanelViews() {
    shotView = (ShotView) findViewById(ResourceIds2.shot_view);

    // Null shots are ignored; otherwise the tap is tracked under "gps" and shot statistics open
    // for the wrapped shot.
    shotView.setOnClickShotListener(shot -> {
      if (shot == null) {
        return;
      }

      StatisticsUtil.trackOpenShotStats("gps");

      ShotStatsActivity.Companion.open(BaseMapActivity.this, shot.shot);
    });
    shotFrame = (FrameLayout) findViewById(ResourceIds2.shot_frame);
    mediaFrame = (FrameLayout) findViewById(ResourceIds2.media_frame);
    // Thumbnails are hidden entirely when the user setting turns them off.
    mediaFrame.setVisibility(SettingManager.getInstance()
        .isDisplayMediaThumbnailsOff2() ? View.GONE : View.VISIBLE);

    mapViewHolder = new MapViewUtil.MapViewHolder();
    mapViewHolder.container = (RelativeLayout) findViewById(ResourceIds2.map_container);

    panelContainer = findViewById(ResourceIds2.panel_container);
    // Each panel is looked up inside panelContainer, so panels outside that container are not
    // found.
    mapViewHolder.originPanel = (PanelLabelView) ViewUtils.findChildView(panelContainer,
        ResourceIds2.origin_panel);
    mapViewHolder.middlePanel = (PanelLabelView) ViewUtils.findChildView(panelContainer,
        ResourceIds2.middle_panel);
    mapViewHolder.frontGreenPanel = (PanelLabelView) ViewUtils.findChildView(panelContainer,
        ResourceIds2.front_green_panel);
    mapViewHolder.middleGreenPanel = (PanelLabelView) ViewUtils.findChildView(panelContainer,
        ResourceIds2.middle_green_panel);
    mapViewHolder.backGreenPanel = (PanelLabelView) ViewUtils.findChildView(panelContainer,
        ResourceIds2.back_green_panel);
    mapViewHolder.overlayView = ViewUtils.findChildView(panelContainer, ResourceIds2.overlay_view);
  }

  /**
   * With a null camera on either side the result is false. Thresholds: more than 2 zoom levels,
   * more than 5 degrees of bearing, or a target distance above 4 as measured by LatLngGeoUtils.
   * Example: zoom 15 to 17.5 gives 2.5, so true.
   */
  protected boolean cameraChangedSignificantly(CameraPosition cameraA,
      CameraPosition cameraB) {
    if (cameraA == null || cameraB == null) {
      return false;
    }
    boolean zoomDidChange =
        Math.abs(cameraA.zoom - cameraB.zoom) > 2.0;
    boolean bearingDidChange = Math.abs(cameraA.bearing - cameraB.bearing) > 5.0;
    boolean still = LatLngGeoUtils.distanceBetween(cameraA.target, cameraB.target) > 4.0;
    return zoomDidChange || bearingDidChange || still;
  }

  protected boolean regionChanged(Projection projectionA,
      Projection projectionB) {
    boolean regionUpdated = false;
    if (shotView != null) {
      // Shots are checked only once shotView is bound; media are checked against whatever
      // mediaMarkers holds.
      regionUpdated = ShotUtil.anyShotWithin(projectionA, projectionB, shotView.getShots());
    }
    return (regionUpdated ||
        MapUtil.hasVisibleMediaMoved(projectionA, projectionB, mediaMarkers));
  }

  /**
   * Returns false and shows nothing when the club has holes for the course. A null club or a
   * missing course shows the dialog and returns true, and the callback runs after the dialog is
   * dismissed.
   */
  protected boolean confirmCourseMatch(Club2 club, CourseId courseId, final Function0<Unit> callBack) {
    if (club != null && ClubCourseUtils.hasHoles(club, courseId)) {
      return false;
    }
    DialogUtil.showAlertWithListenerText(this, getString(ResourceIds4.course_unavailable),
        (dialog, _2) -> {
          dialog.dismiss();
          if (callBack != null) callBack.invoke();
        });
    return true;
  }

  /**
   * Hook called second, after onBeforeRefreshAll, before media markers are redrawn by refreshAll
   * and refreshMarkers.
   */
  protected void onBeforeRefresh() {
  }

  /**
   * Called when onCameraIdle sees a region change; the body matches refreshMarkers, which the zoom
   * check in onCameraChange uses.
   */
  protected void refreshAll() {
    onBeforeRefreshAll();
    onBeforeRefresh();
    MediaFrameViews.updateMarkers(map, mediaMarkers);
  }

  @Override
  protected boolean hasAnimationType() {
    return true;
  }

  /**
   * Hook called first in both refresh paths.
   */
  protected void onBeforeRefreshAll() {
  }

  protected void refreshMarkers() {
    onBeforeRefreshAll();
    onBeforeRefresh();
    MediaFrameViews.updateMarkers(map, mediaMarkers);
  }

  protected void loadWeather(ClubId clubId) {
    GetWeatherConditionRequestData requestData = new GetWeatherConditionRequestData(
        clubId);
    ApiManager.sendRequest(requestData, new ActivityApiCallback() {
      @Override
      protected void onSuccess(ApiRequest request, ApiResponse response) {
        GetWeatherConditionResponseData responseData =
            (GetWeatherConditionResponseData) response.getApiResponseData();
        // The condition is kept even without a view, so subclasses can read weatherCondition
        // later.
        weatherCondition = responseData.getWeatherCondition();
        if (weatherView != null) {
          weatherView.setWeatherCondition(weatherCondition);
        }
      }
    });
  }

  protected void showMapError() {
    DialogUtil.showAlertWithListener(this, ResourceIds4.map_error,
        (_1, _2) -> finish());
  }

  protected void confirmExitScoring() {
    DialogUtil.showAlertWithListenerText(
        this,
        getString(ResourceIds4.round_removed),
        (dialog, _2) -> {
          dialog.dismiss();
          // Posted before finish so other listeners can leave scoring too.
          EventBus2.INSTANCE.post("EVENT_EXIT_SCORING");
          finish();
        });
  }

  protected void showFinishDialog() {
    DialogUtil.showAlertWithListenerText(
        this,
        getString(ResourceIds4.finish_message) + ".",
        (dialog, _2) -> {
          dialog.dismiss();
          finish();
        });
  }

  @Override
  protected void onActivityEvent2(String action, Bundle arguments) {
    super.onActivityEvent2(action, arguments);

    // Reacts only when the current round's id is in the updated set, RoundManager no longer
    // returns that round, and the round is still in progress.
    if ("EVENT_ROUND_UPDATED".equals(action)) {
      MyIntentExtra.SetWrapper localRoundIds =
          (MyIntentExtra.SetWrapper) arguments
              .getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS");
      if (scoringContext != null &&
          localRoundIds.entities.contains(scoringContext.round.getLocalId()) &&
          RoundManager.INSTANCE.getRound(scoringContext.round.getLocalId()) == null) {
        if (RoundUtil.isInProgress(scoringContext.round)) {
          confirmExitScoring();
        }
      }
    } else if ("EVENT_ROUND_MEDIA_ADD".equals(action)) {
      // The helpers update mediaFrame and mediaMarkers for the current localRoundId; the markers
      // are then redrawn on the map.
      MediaFrameViews.handleMediaAdded(this, arguments, localRoundId, mediaFrame, mediaMarkers);
      MediaFrameViews.updateMarkers(map, mediaMarkers);
    } else if ("EVENT_ROUND_MEDIA_DELETE".equals(action)) {
      MediaFrameViews.handleMediaDeleted(arguments, mediaFrame, mediaMarkers);
      MediaFrameViews.updateMarkers(map, mediaMarkers);
    }
  }

  /**
   * A null id gives EMPTY_PLAYER_NAME. Otherwise AppUtil is tried first, then FeedManager, and
   * MISSING_PLAYER_NAME is returned when neither finds the player.
   */
  public static String playerNameOf(PlayerId playerId) {
    String name = RoundUtil.EMPTY_PLAYER_NAME;
    if (playerId == null) {
      return name;
    }

    Player player = AppUtil.getPlayer(playerId);
    if (player != null) {
      name = player.getName();
    } else {
      player = FeedManager.INSTANCE.getPlayer(playerId);
      if (player != null) {
        name = player.getName();
      } else {
        name = RoundUtil.MISSING_PLAYER_NAME;
      }
    }
    return name;
  }
}
