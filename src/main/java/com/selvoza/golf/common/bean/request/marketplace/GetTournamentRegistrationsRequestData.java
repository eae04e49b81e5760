/*
 * Request carrying a geographic point for listing tournament registrations. The constructor stores
 * whatever it is given, including null, and validate checks nothing, so any point, or none,
 * passes.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetTournamentRegistrationsRequestData extends ApiRequestData {

  private GeoPoint geoPoint;

  public GetTournamentRegistrationsRequestData(GeoPoint geoPoint) {
    this.geoPoint = geoPoint;
  }

  public GeoPoint getGeoPoint() {
    return geoPoint;
  }

  @Override
  public void validate() {

  }
}
