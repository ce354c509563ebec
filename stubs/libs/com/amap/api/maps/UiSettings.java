/*
 * Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): the
 * map's controls and gestures, kept as settings (the stand-in map draws no controls). See MapView.
 */
package com.amap.api.maps;

public final class UiSettings {

    private boolean scaleControlsEnabled;
    private boolean zoomControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private int logoPosition;
    private int logoBottomMargin;

    UiSettings() {
    }

    public final void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public final void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public final void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public final void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public final void setLogoPosition(int position) {
        logoPosition = position;
    }

    public final void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public final boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public final boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public final boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public final boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public final int getLogoPosition() {
        return logoPosition;
    }
}
