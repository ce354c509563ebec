/*
 * Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (com.amap.api:location
 * 5.5.0), whose positioning (its own service asking AMap's servers with the cell and Wi-Fi around) never
 * answers under Robolectric. This client gives the device's fixes: those of the system LocationManager's
 * gps and network providers (as the stand-in map's "my location", see com.amap.api.maps.AMap), each as an
 * AMapLocation carrying the address AMap gives it (province, city, district, adcode, city code from
 * standin.amap.AMapPlaces; empty outside its districts). As the SDK: the listener hears each fix on the
 * main thread, the last known one first; without the location permission it hears error 12; a client
 * set to locate once stops after its first fix. The coordinates are not converted (as the stand-in map).
 * The SDK's AMapLocation, AMapLocationClientOption and AMapLocationListener are the served jar's own.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import standin.amap.AMapPlaces;

public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AMapLocation error = new AMapLocation("");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("缺少定位权限");
            main.post(() -> tell(error));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener current = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                fix(this, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        updates = current;
        Location last = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, option.getInterval(), 0f, current, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        }
        if (last != null) {
            Location known = last;
            main.post(() -> fix(current, known));
        }
    }

    public void stopLocation() {
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fix(LocationListener from, Location location) {
        if (from != updates) {
            return;
        }
        AMapLocation fix = new AMapLocation(location);
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        AMapPlaces.District district = AMapPlaces.districtAt(location.getLatitude(), location.getLongitude());
        if (option.isNeedAddress() && district != null) {
            AMapPlaces.District city = district.parent;
            fix.setCountry("中国");
            fix.setProvince(city.parent.name);
            // a municipality's city is the municipality itself
            fix.setCity(city.name.endsWith("城区") ? city.parent.name : city.name);
            fix.setDistrict(district.name);
            fix.setAdCode(district.adcode);
            fix.setCityCode(district.citycode);
            fix.setAddress(city.parent.name + (city.name.endsWith("城区") ? "" : city.name) + district.name);
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        tell(fix);
    }

    private void tell(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
