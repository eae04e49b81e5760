/*
 * Holds a coordinate as plain lon and lat doubles so it serializes in the field shape of an
 * Elasticsearch geo_point, converting to and from GeoPoint. fromGeoPoint copies the two values in,
 * and toGeoPoint builds the GeoPoint on its first call and reuses it afterwards.
 */
package com.selvoza.golf.common.bean.domain.geo;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Almost the same as {@link GeoPoint} except that it uses longitude and latitude as the serializable members, in the shape of an elasticsearch geo_point.
 */
public final class ElasticsearchGeoPoint implements Serializable {

   private static final long serialVersionUID = 1L;
   private double            lon;
   private double            lat;

   public static ElasticsearchGeoPoint fromGeoPoint(final GeoPoint geoPoint) {
      if (geoPoint == null) {
         return null;
      }
      final ElasticsearchGeoPoint eo = new ElasticsearchGeoPoint();
      eo.lon = geoPoint.getLongitude();
      eo.lat = geoPoint.getLatitude();
      return eo;
   }

   /**
    * Cache for toGeoPoint. Because it is transient it is not serialized, and it is rebuilt on the
    * first call after deserialization.
    */
   private transient GeoPoint geoPoint;

   @Override
   public boolean equals(final Object o) {
      if (o == null) {
         return false;
      }
      if (!(o instanceof ElasticsearchGeoPoint)) {
         return false;
      }
      if (o == this) {
         return true;
      }
      final ElasticsearchGeoPoint rhs = (ElasticsearchGeoPoint) o;
      // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
      // with the boxed-Double hashing used in hashCode.
      return Double.compare(lat, rhs.lat) == 0 && Double.compare(lon, rhs.lon) == 0;
   }

   @Override
   public int hashCode() {
      return Objects.hashCode(lat, lon);
   }

   public GeoPoint toGeoPoint() {
      if (geoPoint == null) {
         geoPoint = new GeoPoint(lon, lat);
      }
      return geoPoint;
   }

}
