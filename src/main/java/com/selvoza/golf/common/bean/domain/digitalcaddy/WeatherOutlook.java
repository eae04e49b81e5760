/*
 * Pairs a list of hourly forecasts with a radar image held as raw bytes. The constructor keeps
 * both references exactly as passed, without checks or copying, so holders of this object share
 * the caller's list and array. The public constants describe the radar imagery: 500 by 500 size, 5
 * frames 6 minutes apart, frame delay 100 and a 200 km radius.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_1)
public class WeatherOutlook implements Serializable {

    public static final int RADAR_IMAGE_FRAME_DELAY = 100;

    public static final int RADAR_IMAGE_FRAME_NUM = 5;

    public static final int RADAR_IMAGE_HEIGHT = 500;

    public static final int RADAR_IMAGE_INTERVAL_IN_MINUTES = 6;

    public static final int RADAR_IMAGE_RADIUS_IN_KM = 200;

    public static final int RADAR_IMAGE_WIDTH = 500;

    private static final long serialVersionUID = 1L;

    private List<HourlyWeatherForecast> hourlyWeatherForecasts;

    private byte[] radarImage;

    public WeatherOutlook(List<HourlyWeatherForecast> hourlyWeatherForecasts, byte[] radarImage) {
        this.hourlyWeatherForecasts = hourlyWeatherForecasts;
        this.radarImage = radarImage;
    }

    public List<HourlyWeatherForecast> getHourlyWeatherForecasts() {
        return hourlyWeatherForecasts;
    }

    public byte[] getRadarImage() {
        return radarImage;
    }

}
