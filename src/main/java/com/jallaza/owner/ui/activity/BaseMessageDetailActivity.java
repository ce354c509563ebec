/*
 * Detail screen for one IoT alert message. It reads the message from the "data" intent extra and
 * fills the text fields, and once the AMap map has loaded it centers the camera on the alert and
 * drops a vehicle marker there. It also turns on the device location layer, remembers the latest
 * non-null fix, and lets the optional "my location" button move the camera to that fix. The
 * MapView needs the activity lifecycle forwarded, so onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy each pass through to it.
 */
package com.jallaza.owner.ui.activity;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.util.StringUtils;
import com.jallaza.core.MvpActivity;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.dialog2.CoordinateUtils;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.contract.ResetContract;
import com.jallaza.owner.presenter.FenceStatusPresenter;

import java.util.Date;

public abstract class BaseMessageDetailActivity extends MvpActivity<ResetContract.ResetPresenter> implements ResetContract.ResetView {
    AMap map;
    private Location lastLocation;
    @BindView(R.id.driver_info_content)
    TextView driver;
    @BindView(R.id.org_name_content)
    TextView orgName;
    @BindView(R.id.number_tv)
    TextView plate;
    IotMessage message;
    MapView mapView;

    @BindView(R.id.time_tv)
    TextView time;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.vehicle_type)
    TextView vehicleType;
    @BindView(R.id.vin_code_content)
    TextView vinCode;
    @BindView(R.id.warn_place_content)
    TextView warnPlace;

    /**
     * Converts the GPS coordinate with CoordinateUtils before positioning, then jumps without
     * animation to zoom 12 with no tilt or bearing.
     */
    private void moveCamera(LatLng result) {
        LatLng latLng = CoordinateUtils.convertFromGps(BaseMessageDetailActivity.this, result);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 12, 0, 0));
        map.moveCamera(update);
    }

    /**
     * Places the marker at exactly the given position. The anchor (0.5, 1) puts the bottom-center
     * of the icon on the point.
     */
    public void addVehicleMarker(LatLng latLngResult) {
        map.addMarker(new MarkerOptions()
                .anchor(0.5f, 1f)
                .position(latLngResult)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.op_msg_icon_vehicle)));
    }

    @SuppressLint("SetTextI18n")
    void bindMessage(IotMessage message) {
        plate.setText(message.getPlate());
        // getAlertTime is passed to the Date constructor, so it is read as epoch milliseconds.
        time.setText(getString(R.string.message_time, DateUtil.formatDateTime(new Date(message.getAlertTime()))));
        if (TextUtils.isEmpty(message.getVehicleType())) {
            vehicleType.setText(R.string.unknow_vehicle_type);
        } else {
            vehicleType.setText(message.getVehicleType());
        }
        vinCode.setText(StringUtils.nullToEmpty(message.getVin()));
        orgName.setText(StringUtils.nullToEmpty(message.getOrgName()));
        // Null parts become empty strings, so a message with neither driver name nor phone shows a
        // single space.
        driver.setText(StringUtils.nullToEmpty(message.getDriverName()) + " " + StringUtils.nullToEmpty(message.getDriverPhone()));
        warnPlace.setText(StringUtils.nullToEmpty(message.getEventAddress()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
        this.message = (IotMessage) getIntent().getSerializableExtra("data");
        mapView = (MapView) findViewById(R.id.map_view);
        // MapView.onCreate must run before getMap, and it receives the saved state so the map can
        // restore itself.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.setMapType(3);
        map.getUiSettings().setZoomControlsEnabled(false);
        // The camera move and the marker wait until the map has finished loading. The message
        // field is already set above, so the callback can read it.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LatLng latLngResult = new LatLng(message.getLat(), message.getLng());
                moveCamera(latLngResult);
                addVehicleMarker(latLngResult);
            }
        });
        bindMessage(this.message);
        // Relies on the presenter having been created by setupViews before initData runs, and
        // sends the message id.
        presenter.resetPassword(message.getId());
        map.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        map.setMyLocationStyle(myLocationStyle);
        map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Null fixes are ignored, so the button keeps the last known position.
                if (location != null) {
                    lastLocation = location;
                }
            }
        });
        View v = findViewById(R.id.my_loc_btn);
        // The layout may not contain this button, so it is wired only when found.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the first fix arrives the button does nothing. This path moves to the
                    // raw fix with no CoordinateUtils conversion.
                    if (lastLocation != null) {
                        CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                        map.moveCamera(update);
                    }
                }
            });
        }

    }

    @Override
    protected void setupViews() {
        presenter = new FenceStatusPresenter();
    }

    @OnClick(R.id.back_btn)
    public void clickBackBtn(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
