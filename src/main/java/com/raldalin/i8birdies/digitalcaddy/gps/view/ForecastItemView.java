/*
 * One cell of an hourly forecast strip: a weather icon, the temperature rounded in the user's
 * chosen unit, and the forecast time. The unit is read from SettingManager once, at construction,
 * and bindForecast reuses it. A settings change therefore does not reach a view that already
 * exists.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.elevation.DigitalCaddyHelper;

import com.selvoza.golf.common.bean.domain.digitalcaddy.HourlyWeatherForecast;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.util.DateUtil;

public class ForecastItemView extends LinearLayout {
    private ImageView iconView;
    private TextView temperatureView;
    private TextView timeView;
    private boolean celsius;

    public ForecastItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.forecastItem, this);
        iconView = (ImageView) findViewById(R.id.forecastIcon);
        temperatureView = (TextView) findViewById(R.id.forecastTemperature);
        timeView = (TextView) findViewById(R.id.forecastTime);
        // Any unit other than Celsius is displayed as Fahrenheit.
        celsius = SettingManager.getInstance().getTemperatureUnit() == Setting.TemperatureUnit.CELSIUS;
        // Placeholder until a forecast is bound.
        temperatureView.setText("-" + getResources().getString(celsius ? R.string.celsiusSymbol : R.string.fahrenheitSymbol));
    }

    public void bindForecast(HourlyWeatherForecast forecast) {
        int id = DigitalCaddyHelper.getWeatherDrawableId(forecast.isNight(), forecast.getWeather());
        // A non-positive id from getWeatherDrawableId clears the icon instead of loading a
        // resource.
        iconView.setBackground(id > 0 ? getResources().getDrawable(id) : null);
        // Math.round rounds half up, so 21.5 shows as 22 followed by the unit symbol; when
        // hasForecastTemperature is false, a dash replaces the number but the symbol stays.
        temperatureView.setText((DigitalCaddyHelper.hasForecastTemperature(forecast)?
                String.valueOf(Math.round(celsius ? forecast.getTemperatureInC() : forecast.getTemperatureInF())) :
                "-") + getResources().getString(celsius ? R.string.celsiusSymbol : R.string.fahrenheitSymbol));
        timeView.setText(DateUtil.INSTANCE.formatTime(forecast.getTimestamp()));
    }
}
