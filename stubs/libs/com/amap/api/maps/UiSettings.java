/*
 * Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK (com.amap.api:3dmap 7.7.0): the
 * map's controls and gestures, taken and left (the stand-in map draws no controls). See MapView.
 */
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public final void setScaleControlsEnabled(boolean enabled) {
    }

    public final void setZoomControlsEnabled(boolean enabled) {
    }

    public final void setRotateGesturesEnabled(boolean enabled) {
    }

    public final void setTiltGesturesEnabled(boolean enabled) {
    }

    public final void setLogoPosition(int position) {
    }

    public final void setLogoBottomMargin(int margin) {
    }
}
