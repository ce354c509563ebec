/*
 * Converts a GPS coordinate into the AMap SDK's coordinate system, using a fresh
 * CoordinateConverter for each call.
 */
package com.jallaza.owner.dialog2;

import android.content.Context;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

public class CoordinateUtils {
    public static LatLng convertFromGps(Context context, LatLng lng) {
        return convertCoordinates(context, lng, CoordinateConverter.CoordType.GPS);
    }
    private static LatLng convertCoordinates(Context context, LatLng lng, CoordinateConverter.CoordType coordType) {
        // The source type must be set with from, and the point with coord, before convert is
        // called.
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(coordType);
        converter.coord(lng);
        return converter.convert();
    }
}
