/*
 * Renders one day's forecast as a weather icon plus rounded high and low temperatures, in Celsius
 * or Fahrenheit depending on the user's temperature-unit setting. initView inflates the layout and
 * caches the icon and the two temperature views, and showForecast writes into those cached views.
 * A null forecast clears the icon and puts "-" in both temperature fields.
 */
package com.raldalin.i8birdies.clubprofile.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elevation.DigitalCaddyHelper;
import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds4;
import com.selvoza.framework.ViewIds;
import app.util2.StringUtils;

import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherForecastOfDay;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.BaseRelativeLayout;

public class WeatherMiniView extends BaseRelativeLayout {
    private ImageView iconImage;
    private TextView highTempText;
    private TextView lowTempText;

    public WeatherMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        View.inflate(context, LayoutIds.weather_mini_view, this);
        iconImage = (ImageView) findView(ViewIds.weather_icon);
        highTempText = (TextView) findView(ViewIds.weather_high_temp);
        lowTempText = (TextView) findView(ViewIds.weather_low_temp);
    }

    /**
     * Only the non-null branch calls setVisibility(VISIBLE). The null branch resets the content
     * but leaves visibility as it was.
     */
    public void showForecast(WeatherForecastOfDay weatherForecastOfDay) {
        if (weatherForecastOfDay != null) {
            setVisibility(View.VISIBLE);
            // A drawable id of 0 or less means there is no icon for this weather, so the
            // background is cleared instead of loading a resource.
            int drawableId = DigitalCaddyHelper.getWeatherDrawableIdDetailed(true,
                    weatherForecastOfDay.isNight(), weatherForecastOfDay.getWeather());
            iconImage.setBackground(drawableId > 0 ? getResources().getDrawable(drawableId) : null);

            String degree = AppUtil.getString(ResourceIds4.degree);
            // Both branches format the values the same way and differ only in which pair of
            // getters they read. Rounding happens before the "-500" comparison, so -500.4 rounds
            // to -500 and shows "-". A value of 21.6 becomes "22" followed by the degree string.
            if (SettingManager.getInstance().getTemperatureUnit() == Setting.TemperatureUnit.CELSIUS) {
                String high = String.valueOf(Math.round(weatherForecastOfDay.getHighestTemperatureInC()));
                String low = String.valueOf(Math.round(weatherForecastOfDay.getLowestTemperatureInC()));
                highTempText.setText(StringUtils.equalsNullSafe("-500", high) ? "-" : high + degree);
                lowTempText.setText(StringUtils.equalsNullSafe("-500", low) ? "-" : low + degree);
            } else {
                String high = String.valueOf(Math.round(weatherForecastOfDay.getHighestTemperatureInF()));
                String low = String.valueOf(Math.round(weatherForecastOfDay.getLowestTemperatureInF()));
                highTempText.setText(StringUtils.equalsNullSafe("-500", high) ? "-" : high + degree);
                lowTempText.setText(StringUtils.equalsNullSafe("-500", low) ? "-" : low + degree);
            }

        } else {
            iconImage.setBackground(null);
            highTempText.setText("-");
            lowTempText.setText("-");
        }
    }
}
