package com.selvoza.golf.common.bean.domain.geo;

/**
 * 
 * Latitude and longitude abstracted in an interface.
 * 
 */
public interface WithLongitudeLatitude {

   /**
    * Lets Location.isAvailable check any type that exposes coordinates.
    */
   double getLatitude();

   double getLongitude();
}
