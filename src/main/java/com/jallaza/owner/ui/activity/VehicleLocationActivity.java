/*
 * Shows the vehicle's position on an AMap map. initMap configures the map view, and when a LatLng
 * extra is present it centers the camera there and adds a car marker. Once the map finishes
 * loading, onMapLoaded sets the zoom to 13.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.LoadingActivity;
import com.jallaza.core.widget.BaseTitle;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;

import java.util.HashMap;

public final class VehicleLocationActivity extends LoadingActivity implements AMap.OnMapLoadedListener {

  private AMap aMap;
  private HashMap viewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vehicle_location;
  }

  @Override
  protected void initMap(Bundle bundle) {
      super.initMap(bundle);
    ((MapView)findCachedView(ResourceIds.ViewIds.map_view)).onCreate(bundle);
    StatusBarUtils.applyStatusBarPadding((BaseTitle)findCachedView(ResourceIds.ViewIds.topbar_panel));
    MapView mapview = (MapView)findCachedView(ResourceIds.ViewIds.map_view);
    AMap amap = mapview.getMap();
    aMap = amap;
    aMap.setMapType(3);
    aMap.setMaxZoomLevel(19F);
    // Zoom is clamped to the range 10–19, so the later zoom of 13 falls inside it.
    aMap.setMinZoomLevel(10F);
    UiSettings uisettings = aMap.getUiSettings();
    uisettings.setScaleControlsEnabled(true);
    uisettings = aMap.getUiSettings();
    uisettings.setZoomControlsEnabled(false);
    uisettings = aMap.getUiSettings();
    uisettings.setRotateGesturesEnabled(false);
    uisettings = aMap.getUiSettings();
    uisettings.setTiltGesturesEnabled(false);
    // A negative bottom margin of 50 dp, converted to pixels, shifts the map logo lower than its
    // default place.
    aMap.getUiSettings().setLogoBottomMargin(-com.blankj.utilcode.util.SizeUtils.dp2px(50F));
    aMap.setOnMapLoadedListener(this);
    LatLng latlng;
    // Without this extra, the map keeps its default camera and shows no marker.
    if((latlng = (LatLng)getIntent().getParcelableExtra("LatLng")) != null) {
      aMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
      aMap.addMarker((new MarkerOptions()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_location)).anchor(0.5F, 0.5F).position(latlng));
    }
  }

  @Override
  public void onMapLoaded() {
    // Only the zoom changes here; the center set from the LatLng stays.
    aMap.moveCamera(CameraUpdateFactory.zoomTo(13F));
  }

  /**
   * Same id cache as in VehicleExceptionActivity, and null results are not remembered as hits.
   */
  public View findCachedView(int id) {
    if(viewCache == null)
      viewCache = new HashMap();
    View view = (View)viewCache.get(Integer.valueOf(id));
    if(view == null) {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
}
