/*
 * A compound layout shows wind speed, a wind arrow with its direction, a weather icon, temperature
 * and humidity from one WeatherCondition. The layout is inflated in the constructor, so the child
 * views exist before any setter runs. Each setter stores its value and calls refreshViews, which
 * rewrites every field and reads the distance and temperature units from SettingManager at that
 * moment. With fullMode off or no condition set, each value shows "-" with its unit and the icons
 * are cleared.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elevation.DigitalCaddyHelper;
import com.raldalin.i8birdies.R;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.util.AppUtil;

public class WeatherView
        extends LinearLayout {

    private WeatherCondition weatherCondition;
    private TextView windSpeedText;
    private ImageView windArrow;
    private TextView windDirectionText;
    private ImageView conditionIcon;
    private TextView temperatureText;
    private TextView humidityText;
    private RelativeLayout liveMapLayout;
    /**
     * Degrees subtracted from the wind degree so the arrow turns with the map's rotation.
     */
    private float bearing = 0.0f;
    /**
     * When false, every value is shown as the placeholder even if a condition is set.
     */
    private boolean fullMode = true;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the weather_view layout to this view; every id looked up below must exist in
        // it.
        inflate(context, LayoutRes.weather_view, this);
        windSpeedText = (TextView) findViewById(IdRes.windSpeedText);
        windArrow = (ImageView) findViewById(IdRes.windArrow);
        windDirectionText = (TextView) findViewById(IdRes.windDirectionText);
        conditionIcon = (ImageView) findViewById(IdRes.conditionIcon);
        temperatureText = (TextView) findViewById(IdRes.temperatureText);
        humidityText = (TextView) findViewById(IdRes.humidityText);
        liveMapLayout = (RelativeLayout) findViewById(IdRes.liveMapLayout);
    }

    /**
     * Units are read on every call, so a unit setting change appears only after the next setter
     * call.
     */
    private void refreshViews() {
        if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.METERS) {
            // The rounded speed (a long) or "-" is joined with a space and the unit string; speed
            // requires DigitalCaddyHelper.hasWindSpeed to pass.
            windSpeedText.setText((fullMode && weatherCondition != null && DigitalCaddyHelper.hasWindSpeed(weatherCondition.getWind()) ? Math.round(weatherCondition.getWind().getSpeedInKPH()) : "-") + " " + AppUtil.getString(StringRes.kph));
        } else {
            windSpeedText.setText((fullMode && weatherCondition != null && DigitalCaddyHelper.hasWindSpeed(weatherCondition.getWind()) ? Math.round(weatherCondition.getWind().getSpeedInMPH()) : "-") + " " + AppUtil.getString(StringRes.mph));
        }

        // a degree below -499 marks an unknown wind direction
        if (fullMode && weatherCondition != null && !(weatherCondition.getWind().getDegree() < -499.0)) {
            windArrow.setBackgroundResource(R.drawable.weather_arrow);
            // Example: wind degree 90 and bearing 30 give a rotation of 90 - 30 + 180 = 240
            // degrees.
            windArrow.setRotation((float) weatherCondition.getWind().getDegree() - bearing + 180);
            windDirectionText.setText(weatherCondition.getWind().getDirection().getDisplayName());
        } else {
            windArrow.setBackground(null);
            windDirectionText.setText("-");
        }

        if (fullMode && weatherCondition != null) {
            int drawableId = DigitalCaddyHelper.getWeatherDrawableId(weatherCondition.isNight(), weatherCondition.getWeather());
            // A drawable id of 0 or less clears the icon instead of loading a resource.
            conditionIcon.setBackground(drawableId > 0 ? getResources().getDrawable(drawableId) : null);
        } else {
            conditionIcon.setBackground(null);
        }

        if (SettingManager.getInstance().getTemperatureUnit() == Setting.TemperatureUnit.CELSIUS) {
            // Unlike the wind speed, no space is put between the temperature value and its unit.
            temperatureText.setText((fullMode && weatherCondition != null && DigitalCaddyHelper.hasConditionTemperature(weatherCondition) ? Math.round(weatherCondition.getTemperatureInC()) : "-") + getResources().getString(StringRes.celsius));
        } else {
            temperatureText.setText((fullMode && weatherCondition != null && DigitalCaddyHelper.hasConditionTemperature(weatherCondition) ? Math.round(weatherCondition.getTemperatureInF()) : "-") + getResources().getString(StringRes.fahrenheit));
        }
        // -999 marks an unknown humidity
        humidityText.setText((fullMode && weatherCondition != null && weatherCondition.getRelativeHumidity() != -999 ? weatherCondition.getRelativeHumidity() : "-") + AppUtil.getString(StringRes.percentage));
    }

    /**
     * Only the arrow's rotation depends on the bearing, but the whole view is refreshed.
     */
    public void setBearing(float bearing) {
        this.bearing = bearing;
        refreshViews();
    }

    public void setIsFullMode(boolean fullMode) {
        this.fullMode = fullMode;
        refreshViews();
    }

    /**
     * GONE also removes the layout's space; no refresh is triggered.
     */
    public void setLiveMapVisible(boolean visible) {
        this.liveMapLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null is accepted and shows the placeholders.
     */
    public void setWeatherCondition(WeatherCondition weatherCondition) {
        this.weatherCondition = weatherCondition;
        refreshViews();
    }
}
