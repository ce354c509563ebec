/*
 * Keeps the latest AMapLocation in a static field and formats the straight-line distance from it
 * to a point as a short metres or kilometres string.
 */
package com.jallaza.owner.dialog2;

import kotlin.jvm.internal.Intrinsics;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.jallaza.core.util2.NumberUtil;

public final class LocationHolder {
    public static final LocationHolder INSTANCE;
    private static AMapLocation location;

    public final AMapLocation getLocation() {
        return location;
    }

    public final String formatDistanceTo(LatLng latLng) {
        Intrinsics.checkParameterIsNotNull(latLng, "latLng");
        String resultString;
        // The location is null until setLocation runs; in that case a fixed placeholder string is
        // returned instead of a distance.
        AMapLocation current = location;
        if (current == null) {
            resultString = "未知";
        } else {
            float distance = AMapUtils.calculateLineDistance(new LatLng(current.getLatitude(), current.getLongitude()), new LatLng(latLng.latitude, latLng.longitude));
            float metersPerKm = 1000;
            // Example: 1500 m gives km 1.5, whose remainder by its floor of 1 is 0.5, so it is
            // formatted with one decimal; 2000 m gives 2.0 with remainder 0, so the result is "2
            // km".
            if (distance >= metersPerKm) {
                float km = distance / metersPerKm;
                resultString =
                        (km % Math.floor(km) != 0.0 && km != 0.0F ?
                                NumberUtil.formatDecimal(km, 1) :
                                String.valueOf((int) km)) + " km";
            } else {
                // For 0 < distance < 1 the floor is 0 and the remainder is NaN, which is unequal
                // to 0, so the formatted branch runs; exactly 0 prints "0 m".
                resultString =
                        (distance % Math.floor(distance) != 0.0 && distance != 0.0F ?
                                NumberUtil.formatDecimal(distance, 0) :
                                String.valueOf((int) distance)) + " m";
            }
        }
        return resultString;
    }

    public final void setLocation(AMapLocation location) {
        LocationHolder.location = location;
    }

    private LocationHolder() {
    }

    static {
        LocationHolder holder = new LocationHolder();
        INSTANCE = holder;
    }
}
