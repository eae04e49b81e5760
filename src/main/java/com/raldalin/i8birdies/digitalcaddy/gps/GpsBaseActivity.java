package com.raldalin.i8birdies.digitalcaddy.gps;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.TitlebarActivity;
import app.resources.ResourceIds2;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotMapView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView;
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.round.ScoringContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shot screens' common base (shot pager, shot edit, shot detail): the map and its layers, the
 * round context the screen was opened with, event subscriptions that reload the details, the
 * loading indicators and the club loading.
 */
public abstract class GpsBaseActivity extends TitlebarActivity implements GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener {

    /** The shot screens' map type (see MapViewUtil.applyMapConfig). */
    public static final int MAP_CONFIG = GoogleMap.MAP_TYPE_SATELLITE;

    /** The markers, lines and mask container drawn over the shot map. */
    public static class MapLayers {
        public ViewGroup maskContainer;
        public Marker myLocationMarker;
        public Marker teeMarker;
        public Marker greenMarker;
        public Marker aimMarker;
        public View aimMask;
        public Polyline aimFirstLine;
        public Polyline aimSecondLine;
        /** The north marker of the map's compass (shown only in some modes). */
        public Marker compassControl;
    }

    /** The map styles of the shot pager: a shot to confirm or edit, or shots to look at. */
    protected static final int CONFIRM_STYLE = GoogleMap.MAP_TYPE_SATELLITE;
    protected static final int VIEW_STYLE = GoogleMap.MAP_TYPE_HYBRID;

    protected ScoringContext scoringContext;
    protected int holeIndex;
    protected boolean elevationNotAllowed;
    protected UserId sharerId;
    protected Club2 club;
    protected Location currentLocation;

    protected GoogleMap googleMap;
    protected ShotMapView mapView;
    protected final MapLayers mapLayers = new MapLayers();
    /** The same layers under the name the shot pager uses. */
    protected final MapLayers mapState = mapLayers;
    /** The shot's overlay laid over the map view (see MapViewUtil.attachOverlay); null for none. */
    protected View shotOverlay;
    protected ShotView shotView;
    protected ShotView shotInfoView;
    protected View infoPanel;

    /** The user's last known position when the map was set up (null when unknown). */
    protected LatLng lastLocation;
    /** The club the shown shot was played at, once loaded (see onClubChanged). */
    protected Club2 selectedClub;
    /** The map's view (the map fragment's container), null while the layout has none. */
    protected View mapLayout;
    /** Padding kept on each side of the map (see MapViewUtil.applyPadding). */
    protected int mapPadding;

    /** Events that reload the details when posted (see subscribeAndReload). */
    private final Set<String> reloadEvents = new HashSet<>();

    /** The map the camera positions are worked out on. */
    public GoogleMap getCameraMap() {
        return googleMap;
    }

    /** Elevation is used unless the screen was opened without it or the round turns it off. */
    public boolean getElevationEnabled() {
        return !elevationNotAllowed && !MapViewUtil.isElevationDisabled(scoringContext);
    }

    protected void setThemeRes(int themeRes) {
        setTheme(themeRes);
    }

    /** A signed-out user cannot see shots: the screen closes. */
    protected boolean ensureLoggedIn() {
        if (SessionManager.INSTANCE.isLoggedIn()) {
            return true;
        }
        finish();
        return false;
    }

    /** The map needs a ready map view; without one the screen closes. */
    protected boolean ensureMapReady() {
        if (mapView != null || googleMap != null) {
            return true;
        }
        finish();
        return false;
    }

    /** The screen's own top bar lies over the satellite map: light status bar icons. */
    protected void setupToolbar() {
        applyLightStatusBar(false);
    }

    /**
     * The layout's map view and info panel; the shot view, made here, is the shot's overlay laid
     * over the map once a shot is shown.
     */
    protected void setupViews() {
        mapView = (ShotMapView) findViewById(R.id.shot_map_view);
        infoPanel = findViewById(R.id.info_panel);
        shotInfoView = shotView = new ShotView(this, null);
        shotOverlay = shotInfoView;
        // the drag masks lie over the map, in its frame
        mapLayers.maskContainer = mapView;
    }

    /** Asks for the layout's map (see initMap); the screen's mode loads once it is ready. */
    protected void initMapView() {
        initMap();
    }

    /** The shot view is drawn for the camera the snapshot is taken at. */
    protected void prepareSnapshot() {
        refreshInfoViews();
    }

    protected void loadMapMode() {
    }

    protected void refreshInfoViews() {
    }

    protected void refreshDetails() {
    }

    /** Camera moved: the layers follow and the shot view is redrawn. */
    protected void onMapCameraChanged() {
        refreshInfoViews();
    }

    protected void refreshShotView() {
    }

    /** The map view gets the ready map, then the screen loads what its mode shows on it. */
    protected void onMapInitialized() {
        mapView.setGoogleMap(googleMap);
        loadMapMode();
    }

    protected void setPressable(ImageView view) {
        view.setClickable(true);
        view.setFocusable(true);
    }

    public void subscribe(String event) {
        registerEvent(event);
    }

    public void unsubscribe(String event) {
        reloadEvents.remove(event);
        unregisterEvent(event);
    }

    /** The event, once posted, reloads the details. */
    public void subscribeAndReload(String event) {
        reloadEvents.add(event);
        registerEvent(event);
    }

    @Override
    protected void onEvent(String event, Bundle data) {
        super.onEvent(event, data);
        if (reloadEvents.contains(event)) {
            refreshDetails();
        }
    }

    public void showLoading() {
        getMainPresenter().show();
    }

    public void dismissLoading() {
        getMainPresenter().dismiss();
    }

    public void dismissProgress() {
        getSecondaryPresenter().dismiss();
    }

    /** No club or no holes: the missing-hole error is shown and true returned. */
    protected boolean isHoleDataMissing(Club2 club, List<Hole2> holes) {
        if (club == null || holes == null || holes.isEmpty()) {
            showMissingHoleError();
            return true;
        }
        return false;
    }

    protected void showMissingHoleError() {
        dismissLoading();
        finish();
    }

    /** A cached club is answered at once; otherwise after the request, and not on error. */
    protected void loadClub(ClubId clubId, final BaseMapActivity.ClubCallback callback) {
        Club2 cached = ClubManager.INSTANCE.getClub(clubId);
        if (cached != null) {
            callback.onClubReady(cached);
            return;
        }
        ApiManager.sendRequest(new GetClub2RequestData(clubId), new ActivityApiCallback(getSecondaryPresenter()) {
            @Override
            protected void onError(ApiRequest request, AbsException absException) {
                super.onError(request, absException);
                GpsBaseActivity.this.refreshSecondaryPresenter();
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetClub2ResponseData responseData = (GetClub2ResponseData) response.getApiResponseData();
                if (responseData.isNoNewerRevision())
                    return;
                Club2 club = responseData.getClub();
                ClubManager.INSTANCE.saveClub(club);
                callback.onClubReady(club);
            }
        });
    }

    /** The map fragment of the layout, or null when the layout has none. */
    private SupportMapFragment findMapFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds2.map_fragment);
        return fragment instanceof SupportMapFragment ? (SupportMapFragment) fragment : null;
    }

    /** Asks for the layout's map; once it is laid out and ready, onMapInitialized runs. */
    protected void initMap() {
        SupportMapFragment fragment = findMapFragment();
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        mapLayout = fragment.getView();
        new MapLayoutWaiter(fragment, map -> {
            googleMap = map;
            onMapInitialized();
        });
    }

    /** Whether the layout holds a map to show the shot on (the screen closes without one). */
    protected boolean checkMapAvailable() {
        return mapLayout != null;
    }

    /** The round the shot belongs to, from the device, as the screen's scoring context. */
    protected void loadRound(LocalRoundId localRoundId, ClubId clubId, CourseId courseId) {
        Round round = localRoundId == null ? null : RoundManager.INSTANCE.getRound(localRoundId);
        if (round == null) {
            return;
        }
        ScoringContext context = new ScoringContext();
        context.round = round;
        context.courseId = courseId;
        context.club2 = clubId == null ? null : ClubManager.INSTANCE.getClub(clubId);
        scoringContext = context;
    }

    /** The loaded club becomes the screen's club. */
    protected void onClubChanged() {
        club = selectedClub;
    }

    /** As isHoleDataMissing. */
    protected boolean checkHolesMissing(Club2 club, List<Hole2> holes) {
        return isHoleDataMissing(club, holes);
    }

    protected void onHoleMissing() {
        showMissingHoleError();
    }

    @Override
    public void onCameraMove() {
        onMapCameraChanged();
    }

    @Override
    public void onCameraIdle() {
        refreshShotView();
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /** The shots drawn on the map's shot view (nothing before the map or the view is there). */
    protected void applyShotInfos(List<? extends ShotView.ShotInfo> infos) {
        if (shotView != null && googleMap != null && infos != null) {
            shotView.showShots(googleMap, infos);
        }
    }
}
