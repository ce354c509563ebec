package com.jallaza.owner.map;

import android.content.Context;

import com.amap.api.c.f.d_2;
import com.amap.api.c.f.f_2;

public class LocationHelper {

  /**
   * Uses a fixed search radius of 200.
   */
  public static void locate(Context context, double lat, double lng, d_2.a_2 listener) {
    locateWithRadius(context, lat, lng, 200, listener);
  }

  /**
   * The result arrives asynchronously through listener; each call creates a new search object.
   */
  public static void locateWithRadius(Context context, double lat, double lng, float radius,
      d_2.a_2 listener) {
    d_2 geocodeSearch = new d_2(context);
    // The listener is registered before the query is sent.
    geocodeSearch.a(listener);
    com.amap.api.c.d.b_2 latLonPoint = new com.amap.api.c.d.b_2(lat, lng);
    // "gps" marks lat and lng as GPS coordinates.
    f_2 query = new f_2(latLonPoint, radius, "gps");
    geocodeSearch.a(query);
  }
}
