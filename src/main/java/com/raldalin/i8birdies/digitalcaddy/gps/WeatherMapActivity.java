/*
 * Shows a club's weather outlook: it fetches the outlook from the API, fills five hourly forecast
 * views, centers a map on the club and plays a radar GIF as a map overlay with a seekbar and a
 * play button. onInit2 binds views and starts the request; a successful response stores the
 * outlook and a base time, then asks for map setup; onMapReady builds the radar animator from the
 * outlook's image bytes. If the map becomes ready before the outlook arrives, weatherOutlook is
 * still null and that call builds no radar. The static baseTimeMillis links the response to
 * RadarAnimator, which labels its frames from it, so it must be set before the animator is built.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.R;
import app.resources.ServerConfig;
import app.elevation.MapCameraKt;
import app.util.Consumer2;
import com.annimon.stream.Stream;
import app.util2.Clock;
import app.util2.CollectionUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.apiservice.ServerEnvironment;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.HourlyWeatherForecast;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherOutlook;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetClubWeatherOutlookRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetClubWeatherOutlookResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ForecastItemView;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyProgressBar;

import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class WeatherMapActivity extends BaseMapActivity {
    /**
     * Static, so every instance shares it; set when the outlook response arrives and read by the
     * RadarAnimator constructor as the time of the newest radar frame.
     */
    private static long baseTimeMillis;
    private ClubId clubId;
    private WeatherOutlook weatherOutlook;
    private TextView timeText;
    private List<ForecastItemView> forecastItems;
    /**
     * Both the overlay and the animator stay null unless the outlook carried a radar image when
     * the map became ready.
     */
    private GroundOverlay radarOverlay;
    private RadarAnimator radarAnimator;


    /**
     * The ClubId travels as a serializable extra under "CLUB_ID", which onInit2 reads back with
     * the same key.
     */
    public static void launch(BaseActivity activity, @NonNull ClubId clubId) {
        Intent intent = new Intent(activity, WeatherMapActivity.class);
        intent.putExtra("CLUB_ID", clubId);
        activity.startActivityWithAnimation(intent, 1);
    }


    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        clubId = (ClubId) getSerializableExtra2("CLUB_ID");
        // Fails at once when the extra is missing, since every request and the map center depend
        // on the club.
        Preconditions.checkNotNull(clubId);
        setContentView(R.layout.activity_lower_m4);

        // Returning here leaves the map, forecast views and outlook request all unset, so the
        // screen stays empty.
        if (!checkPlayServices()) {
            return;
        }

        bindMapViews();

        timeText = findViewById(R.id.textViewTime80);

        // Exactly five forecast slots; any hourly forecasts beyond the fifth are not shown.
        forecastItems = Lists.newArrayListWithExpectedSize(5);
        forecastItems.add(findViewById(R.id.time1View80));
        forecastItems.add(findViewById(R.id.time2View80));
        forecastItems.add(findViewById(R.id.time3View80));
        forecastItems.add(findViewById(R.id.time4View80));
        forecastItems.add(findViewById(R.id.time5View80));

        findViewById(R.id.layoutTopBar).setOnClickListener(v -> onBackPressed());

        loadWeatherOutlook();
        loadWeather(clubId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator is null when no radar was built, and lifecycle calls must tolerate that.
        if (radarAnimator != null) {
            radarAnimator.release();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (radarAnimator != null) {
            radarAnimator.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (radarAnimator != null) {
            radarAnimator.resume();
        }
    }


    private void loadWeatherOutlook() {
        MyProgressBar progressBar = findViewById(R.id.progressBar80);
        DefaultView errorView = findViewById(R.id.errorView80);
        errorView.setLightTextStyle();
        // Retrying re-enters this method, so a retry builds and sends a fresh request for the same
        // club.
        errorView.setRetryHandler(this::loadWeatherOutlook);
        GetClubWeatherOutlookRequestData requestData = new GetClubWeatherOutlookRequestData(clubId);
        ApiManager.sendRequest(requestData, new RetryableApiCallback(progressBar, errorView) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetClubWeatherOutlookResponseData responseData =
                        (GetClubWeatherOutlookResponseData) response.getApiResponseData();
                weatherOutlook = responseData.getWeatherOutlook();
                List<HourlyWeatherForecast> hourlyWeatherForecasts =
                        weatherOutlook.getHourlyWeatherForecasts();
                // Client time at the moment of the response, not a server timestamp; radar frame
                // labels count back from this value.
                baseTimeMillis = Clock.currentTimeMillis();
                timeText.setText(getString(R.string.text_updated_since_x,
                        DateUtil.instance.formatFullDateTimeDefault(baseTimeMillis)));
                timeText.setVisibility(View.VISIBLE);
                if (!CollectionUtils.isEmpty(hourlyWeatherForecasts)) {
                    // Bounded by both lists: eight forecasts fill all five views, while three
                    // forecasts leave the last two views unbound.
                    for (int i = 0; i < hourlyWeatherForecasts.size() && i < forecastItems.size(); i++) {
                        forecastItems.get(i).bindForecast(hourlyWeatherForecasts.get(i));
                    }
                }

                // Map setup reads weatherOutlook, so it is requested only after the outlook has
                // been stored.
                initMapIfReady();
            }
        });
    }


    @Override
    protected void onMapReady() {
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setMinZoomPreference(0);
        map.setMaxZoomPreference(20);
        map.setMapType(1);

        ClubManager clubManager = ClubManager.INSTANCE;
        // An unknown club falls back to GeoPoint(0, 0), so the marker, overlay and camera then sit
        // at latitude and longitude zero.
        LatLng clubLatLng = MapUtil.geoPointToLatLng(clubManager.getClub(clubId) == null
                ? new GeoPoint(0, 0)
                : clubManager.getClub(clubId).getGeoPoint());

        mapFrame.setVisibility(View.VISIBLE);
        mapViewHolder = new MapViewUtil.MapViewHolder();
        mapViewHolder.originMarker = MapUtil.createMarker(map, clubLatLng,
                BitmapDescriptorFactory.fromResource(R.drawable.ic_dc_club_marker));
        mapViewHolder.originMarker.setVisible(true);

        ServerEnvironment env = ServerConfig.environment;

        // The radar is built only when the outlook arrived before this call and contains image
        // bytes.
        if (weatherOutlook != null && weatherOutlook.getRadarImage() != null) {
            radarAnimator = new RadarAnimator(ViewHelperFactory.create(this), weatherOutlook.getRadarImage());
            if (radarAnimator.isReady()) {
                // The overlay is 400000 m wide and tall and centered on the club; a transparency
                // of 0.4 leaves it 60% opaque so the map shows through.
                GroundOverlayOptions options = new GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(radarAnimator.frameBitmap(0)))
                        .position(clubLatLng, 400000, 400000)
                        .transparency(0.4f);
                radarOverlay = map.addGroundOverlay(options);
                // Until this listener is set, showFrame does nothing, so the overlay must exist
                // before frames are pushed to it.
                radarAnimator.setFrameListener(
                        bitmap -> radarOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmap)));
                // Starts the one-second frame timer and shows the pause icon.
                radarAnimator.resume();
            }
        }

        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveListener(this);
        map.setOnCameraChangeListener(this);

        LatLng center = clubLatLng;
        CameraPosition cameraPosition = MapCameraKt.cameraAt(center, 100 * 1000);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    protected void onCameraUpdated() {
        weatherView.setBearing(map.getCameraPosition().bearing);
    }

    private static final class RadarAnimator {
        /**
         * Each 10001 message advances one frame and wraps at the end, then schedules the next step
         * one second later; with ten frames, frame 9 is followed by frame 0. The loop stops when
         * messages are removed or when release clears the drawable.
         */
        private final Handler frameHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10001 && isReady()) {
                    int next = currentFrame + 1;
                    next = next >= frameCount ? 0 : next;
                    showFrame(next);
                    frameHandler.sendEmptyMessageDelayed(10001, 1000);
                }
            }
        };
        private GifDrawable gifDrawable;
        private int currentFrame;
        private int frameCount;
        private Consumer2<Bitmap> frameListener;
        private List<String> frameLabels;
        private final ViewHelper viewHelper;

        /**
         * A decode failure leaves gifDrawable null, so isReady is false and every other method of
         * the animator does nothing.
         */
        private RadarAnimator(ViewHelper viewHelper, byte[] buffer) {
            try {
                gifDrawable = new GifDrawable(buffer);
                gifDrawable.start();
            } catch (IOException e) {
                e.printStackTrace();
                gifDrawable = null;
            }
            this.viewHelper = viewHelper;

            if (isReady()) {
                frameCount = gifDrawable.getNumberOfFrames();
                // frames are six minutes apart, ordered oldest first
                List<Long> timestamps = Stream.range(0, frameCount)
                        .map(i -> baseTimeMillis - i * 6 * 60000L)
                        .toList();
                // Before the reverse, index 0 holds the base time. With five frames and a base of
                // 12:00, the list becomes 11:36, 11:42, 11:48, 11:54, 12:00, so a list index
                // matches a GIF frame index.
                Collections.reverse(timestamps);
                List<String> timeStrings = Stream.of(timestamps)
                        .map(DateUtil::formatTime)
                        .toList();
                Context context = viewHelper.getContext2();
                // The labels share the frame indexes and combine the date, the time and the
                // numeric zone offset from the "Z" template.
                frameLabels = Stream.of(timestamps)
                        .map(timestampMillis -> context.getResources().getString(
                                R.string.text_x_x_utc_x,
                                DateUtil.instance.formatWithTemplate("EEEMMMdyyyy", timestampMillis),
                                DateUtil.instance.formatTime(timestampMillis),
                                DateUtil.instance.formatWithTemplate("Z", timestampMillis)))
                        .toList();

                // The label starts at index 0, the oldest frame, matching the first bitmap given
                // to the overlay.
                viewHelper.setText2(R.id.textViewFrameDate80, frameLabels.get(0))
                        .setVisible(R.id.textViewFrameDate80, true);

                View outerLinear = viewHelper.findView(R.id.layoutTimeIndicators80);
                outerLinear.setVisibility(View.VISIBLE);
                final LinearLayout linear = outerLinear.findViewById(R.id.layoutTimes80);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // Each time label gets an equal layout weight of 1, so the labels spread evenly
                // across the row under the seekbar.
                Stream.of(timeStrings).forEach(timeString -> {
                    View child = LayoutInflater.from(context).inflate(
                            R.layout.list_item_weather_time80, linear, false);
                    TextView time = child.findViewById(R.id.textView50);
                    time.setText(timeString);
                    linear.addView(child, params);
                });

                final SeekBar seekBar80 = (SeekBar) viewHelper.findView(R.id.seekBar80);
                // The maximum is frameCount - 1, so seekbar progress maps one to one onto frame
                // indexes.
                seekBar80.setMax(frameCount - 1);
                // Posting defers the work until after layout, when the measured width is known.
                // With a width of 1000 px and 10 dp equal to 30 px, each side gets 100 - 30 = 70
                // px of padding.
                seekBar80.post(() -> {
                    int width = seekBar80.getMeasuredWidth();
                    int padding = width / 10 - AppUtil.dpToPx(10);
                    seekBar80.setPadding(padding, 0, padding, 0);
                    seekBar80.setProgress(0);
                });
                seekBar80.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Fires both for user drags and for the progress that showFrame sets, so
                        // the timer and the seekbar stay on the same frame.
                        showFrame(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        }


        private boolean isReady() {
            return gifDrawable != null;
        }


        private void showFrame(int i) {
            // With no listener, nothing changes, including currentFrame, so the timer keeps
            // restarting from the same frame.
            if (frameListener != null && isReady()) {
                currentFrame = i;
                viewHelper.setText2(R.id.textViewFrameDate80, frameLabels.get(i)).setProgress2(R.id.seekBar80, i);
                frameListener.accept(frameBitmap(i));
            }
        }


        private Bitmap frameBitmap(int frameNumber) {
            if (isReady()) {
                // Decodes the requested frame and returns its bitmap, which showFrame passes to
                // the overlay.
                return gifDrawable.seekToFrameAndGet(frameNumber);
            } else {
                return null;
            }
        }


        private void setFrameListener(Consumer2<Bitmap> frameListener) {
            this.frameListener = frameListener;
        }


        private void pause() {
            setPlaying(false);
        }


        private void resume() {
            setPlaying(true);
        }


        /**
         * After this, isReady is false, so the handler loop, showFrame, pause and resume all
         * become no-ops.
         */
        private void release() {
            if (isReady()) {
                frameHandler.removeMessages(10001);
                gifDrawable.recycle();
                gifDrawable = null;
            }
        }


        /**
         * Each call rebinds the button with the opposite state. When playing, it shows the pause
         * icon, and a tap calls setPlaying(false). Pending steps are removed before a new one is
         * scheduled, so repeated resume calls never run two timers at once.
         */
        private void setPlaying(boolean playing) {
            if (isReady()) {
                viewHelper.setImageRes(R.id.imageButtonPlay80,
                        playing ? R.drawable.ic_dc_pause : R.drawable.ic_dc_play)
                        .setOnClickListener2(R.id.imageButtonPlay80, v -> setPlaying(!playing));
                frameHandler.removeMessages(10001);
                if (playing) {
                    frameHandler.sendEmptyMessageDelayed(10001, 1000);
                }
            }
        }
    }
}
