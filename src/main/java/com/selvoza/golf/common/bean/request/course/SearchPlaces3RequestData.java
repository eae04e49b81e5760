/*
 * Paged keyword search request for places, with an optional user geo point and a flag for skipping
 * the city-card search. Paging comes from BasePageRequestData through a page token. validate
 * normalises the key before checking it, so the stored key changes as a side effect.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.StringUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_12)
public class SearchPlaces3RequestData extends BasePageRequestData
	implements WithUserGeoPoint {

    private static final long serialVersionUID = 1L;

    private String key;
    private GeoPoint geoPoint;

    /**
     * {@code false} by default, that means need search cityCards.
     * 
     * <p/>
     * {@code true} means no need to search cityCards.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_13)
    private boolean noNeedSearchCity;

    /**
     * A null page token starts the search from its first page.
     */
    public SearchPlaces3RequestData(String key) {
	this(key, null);
    }

    public SearchPlaces3RequestData(String key, String pageToken) {
	super(pageToken);
	this.key = key;
    }

    @Override
    public GeoPoint getGeoPoint() {
	return geoPoint;
    }

    public String getKey() {
	return key;
    }

    public boolean isNoNeedSearchCity() {
	return noNeedSearchCity;
    }

    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
	this.geoPoint = geoPoint;
    }

    public void setNoNeedSearchCity(boolean noNeedSearchCity) {
	this.noNeedSearchCity = noNeedSearchCity;
    }

    @Override
    public void validate() {
	// Trimming comes first, so a key of only spaces fails the emptiness check, and the
	// 100-character limit applies to the trimmed text. For example, "  golf  " is stored as
	// "golf".
	this.key = StringUtils.trimmed(key);
	Validator.checkNotEmptyUntrimmed("key", key);
	Validator.checkMaxLength("key", key, 100);
    }
}
