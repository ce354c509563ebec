/*
 * Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0), the map of
 * the stand-in MapView (see there why): the map's state without drawing it. The camera moves at once
 * and its listener hears onCameraChange and onCameraChangeFinish on the main thread, as after the
 * SDK's next frame; zoom stays within the min and max levels. Markers are kept until the map is
 * cleared; circles and lines are not drawn. The map is loaded once its view is on screen or resumed; a loaded-listener set later
 * is told at once. "My location" is the device's: the fixes of the system LocationManager's gps and
 * network providers while it is enabled (none without the location permission).
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    /** The SDK's camera before any move: Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10f, 0f, 0f);
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private boolean loaded;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private boolean myLocationEnabled;
    private LocationListener locationListener;
    private final List<Marker> markers = new ArrayList<>();

    AMap(MapView view) {
        this.view = view;
    }

    void loaded() {
        if (!loaded) {
            loaded = true;
            main.post(() -> {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public final void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public final void moveCamera(CameraUpdate update) {
        CameraPosition to = update.change.apply(camera, width(), height());
        camera = new CameraPosition(to.target, Math.max(minZoom, Math.min(maxZoom, to.zoom)), to.tilt, to.bearing);
        CameraPosition moved = camera;
        main.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(moved);
                cameraChangeListener.onCameraChangeFinish(moved);
            }
        });
    }

    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    /** The markers on the map (the SDK's: those in the map view's area). */
    public final List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public final void clear() {
        markers.clear();
    }

    /** The map's type: the stand-in draws none. */
    public final void setMapType(int type) {
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return projection;
    }

    public final void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            main.post(listener::onMapLoaded);
        }
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** How "my location" is drawn: the stand-in draws nothing. */
    public final void setMyLocationStyle(MyLocationStyle style) {
    }

    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!enabled) {
            manager.removeUpdates(locationListener);
            return;
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onMyLocation(location);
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
        Location last = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            } catch (SecurityException e) {
                // without the location permission the map has no location, as the SDK's
            }
        }
        if (last != null) {
            Location fix = last;
            main.post(() -> onMyLocation(fix));
        }
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled) {
            return;
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }
}
