/*
 * Returns the weather outlook for a club, held in a single field.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherOutlook;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_1)
public class GetClubWeatherOutlookResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private WeatherOutlook weatherOutlook;

    /**
     * weatherOutlook goes through Preconditions.checkNotNull before being stored. It is the only payload of this
     * response.
     */
    public GetClubWeatherOutlookResponseData(WeatherOutlook weatherOutlook) {
        Preconditions.checkNotNull(weatherOutlook);
        this.weatherOutlook = weatherOutlook;
    }

    /**
     * Returns the stored object itself, which the constructor ensured is not null; the class has
     * no setter, so the field keeps that same object.
     */
    public WeatherOutlook getWeatherOutlook() {
        return weatherOutlook;
    }
}
