/*
 * Base for map screens whose subclass supplies the MapView through createMapView. The MapView is
 * made lazily on first use, and the AMap is fetched lazily from that same view. init forwards
 * onCreate, then runs initView and setupMap, then asks for location permission. Later lifecycle
 * and state-saving calls are forwarded to the same MapView. A denied permission shows a dialog
 * that can open the app settings.
 */
package com.jallaza.owner.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.jallaza.owner.map.AppSettingsHelper;
import com.jallaza.owner.viewmodel.BaseViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class BaseMapActivity<VM extends BaseViewModel> extends BaseMvvmActivity<VM> {

    /**
     * Called once, on first access through requireMapView, and not during construction.
     */
    public abstract MapView createMapView();

    private final float zoomLevel = 13.0f;

    protected final float getZoomLevel() { return this.zoomLevel; }

    /**
     * Both lazies are built in the constructor. The AMap lazy reads the MapView lazy, so both
     * refer to one view.
     */
    private final Lazy mapViewLazy;

    private final Lazy aMapLazy;

    private HashMap viewCache;

    private final MapView requireMapView() {
        Lazy lazyValue = this.mapViewLazy;
        return (MapView) lazyValue.getValue();
    }

    /**
     * Both entry points show the same settings dialog.
     */
    public final void onPermissionDenied() { this.showPermissionDialog(); }

    public final void showPermissionSettings() { this.showPermissionDialog(); }

    @Override
    @SuppressLint({"NeedOnRequestPermissionsResult"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionKt.onLocationPermissionResult(this, requestCode, grantResults);
    }

    /**
     * OK opens this app's settings through AppSettingsHelper. Cancel only closes the dialog
     * through the shared DismissClickListener.
     */
    private final void showPermissionDialog() {
        (new AlertDialog.Builder((Context) this)).setMessage((CharSequence) "请到设置页面开启定位和读写文件").setPositiveButton((CharSequence) "OK", (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) { AppSettingsHelper.openAppSettings((Activity) BaseMapActivity.this); }
        })).setNegativeButton((CharSequence) "Cancel", (DialogInterface.OnClickListener) DismissClickListener.instance).show();
    }

    protected final AMap getAMap() {
        Lazy lazyValue = this.aMapLazy;
        return (AMap) lazyValue.getValue();
    }

    public abstract void loadData();

    public abstract void initView();

    /**
     * Zoom is limited to the range 10 to 19. Scale, zoom controls, rotate and tilt gestures are
     * turned off.
     */
    public void setupMap() {
        AMap aMap = this.getAMap();
        aMap.setMapType(3);
        aMap.setMaxZoomLevel(19.0F);
        aMap.setMinZoomLevel(10.0F);

        UiSettings uiSettings = aMap.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setLogoPosition(1);
            uiSettings.setLogoBottomMargin(-200);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
        }

    }

    /**
     * The MapView gets onCreate before initView and setupMap, so it is created with the saved
     * state before the map is configured.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        this.requireMapView().onCreate(savedInstanceState);
        this.initView();
        this.setupMap();
        LocationPermissionKt.requestLocationPermission(this);
    }

    /**
     * Lets a pending permission request go ahead at once, without a rationale step.
     */
    public final void executeRequest(permissions.dispatcher.PermissionRequest request) {
        request.proceed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.requireMapView().onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        this.requireMapView().onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.requireMapView().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.requireMapView().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.requireMapView().onResume();
    }

    /**
     * A lookup that finds no view stores null, and the next call with that id searches again.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Both lazies defer their work to first access, so createMapView runs only after the subclass
     * is fully constructed.
     */
    public BaseMapActivity() {
        Lazy lazy = LazyKt.lazy((Function0) (new Function0() {
            public final AMap getAMap() {
                MapView mapView = BaseMapActivity.mapViewOf(BaseMapActivity.this);
                return mapView.getMap();
            }

            @Override
            public Object invoke() {
                return this.getAMap();
            }
        }));
        this.aMapLazy = lazy;
        lazy = LazyKt.lazy((Function0) (new Function0() {
            public final MapView getMapView() {
                return createMapView();
            }

            @Override
            public Object invoke() {
                return this.getMapView();
            }
        }));
        this.mapViewLazy = lazy;
    }

    public static final MapView mapViewOf(BaseMapActivity activity) { return activity.requireMapView(); }
}
