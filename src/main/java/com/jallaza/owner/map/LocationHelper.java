/*
 * Starts asynchronous reverse geocoding of a latitude and longitude with GeocodeSearch and
 * delivers the result to the caller's listener; locate is the same call with the radius fixed at
 * 200.
 */
package com.jallaza.owner.map;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class LocationHelper {

  public static void locate(Context context, double lat, double lng, GeocodeSearch.OnGeocodeSearchListener listener) {
    locateWithRadius(context, lat, lng, 200, listener);
  }

  public static void locateWithRadius(Context context, double lat, double lng, float radius,
      GeocodeSearch.OnGeocodeSearchListener listener) {
    // A new GeocodeSearch is built for every call, and its listener is set before the query
    // starts, so the callback is in place when the result comes back.
    GeocodeSearch geocodeSearch = new GeocodeSearch(context);
    geocodeSearch.setOnGeocodeSearchListener(listener);
    com.amap.api.services.core.LatLonPoint latLonPoint = new com.amap.api.services.core.LatLonPoint(lat, lng);
    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, radius, "gps");
    geocodeSearch.getFromLocationAsyn(query);
  }
}
