/*
 * Shows one call record passed as the serializable "data" extra, and closes at once if the extra
 * is missing. The title shows the B-Call or E-Call variant, and the plate, VIN, model, collect
 * time and GPS text fill the bound fields. When the record has a GPS point, it is reverse-geocoded
 * into the address field, and once the map loads, the camera moves there and a vehicle marker is
 * added. The @BindView fields must be bound before initData runs.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.MvpActivity;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.map.LocationHelper;
import com.jallaza.owner.model.entity.LocationBean;
import com.jallaza.owner.model.entity.XCall;
import com.jallaza.owner.contract.MessagePresenter;
import com.jallaza.owner.contract.MessageView;
import com.jallaza.owner.presenter.EmptyPresenter;

import java.util.Date;

public class XCallDetailActivity extends MvpActivity<MessagePresenter> implements MessageView {

    @BindView(R.id.title_tv) TextView title;//标题栏：BCALL/ECALL
    @BindView(R.id.number_tv) TextView plate;//车牌
    @BindView(R.id.vin_code_tv) TextView vinCode;//Vin
    @BindView(R.id.vehicle_type) TextView type;//车型
    @BindView(R.id.time) TextView time;//时间：采集时间
    @BindView(R.id.gps) TextView gps;//gps
    @BindView(R.id.address) TextView address;//地址：逆编码后地址

    MapView mapView;
    AMap aMap;

    XCall call;
    Marker marker;

    @Override protected int getLayoutId() {
        return R.layout.activity_xcall_detail;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
        // This local shadows the field and is the value the map-loaded callback captures.
        XCall call = (XCall) getIntent().getSerializableExtra("data");

        if (call == null) {
            finish();
            return;
        }
        this.call = call;

        // Only the type "BCALL" gets the B-Call title; any other type, including null, gets the
        // E-Call title.
        if ("BCALL".equals(call.getType())) {
            title.setText(R.string.op_bcall_detail_title);
        } else {
            title.setText(R.string.op_ecall_detail_title);
        }

        plate.setText(call.getPlate());
        vinCode.setText(call.getVin());

        if (TextUtils.isEmpty(call.getVehicleModelName())) {
            type.setText(R.string.unknow_vehicle_type);
        } else {
            type.setText(call.getVehicleModelName());
        }

        // The collect time is treated as epoch milliseconds by the Date constructor.
        time.setText(DateUtil.formatDateTime(new java.util.Date(call.getCollectTime())));

        // A record may come without a GPS point
        if (call.getGps() != null) {
            gps.setText(getString(R.string.op_gps_format_lat_lng, call.getGps().getLatitude(),
                    call.getGps().getLongitude()));


            LocationHelper.locate(this, call.getGps().getLatitude(),
                    call.getGps().getLongitude(),
                    new com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener() {
                        @Override public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult regeocodeResult, int rCode) {

                        }

                        @Override public void onRegeocodeSearched(com.amap.api.services.geocoder.RegeocodeResult geocodeResult, int rCode) {
                            // The address is shown only for rCode 1000 with a non-null address.
                            // Every other result shows the unknown-address text.
                            if (rCode == 1000) {
                                if (geocodeResult.getRegeocodeAddress() != null) {
                                    com.amap.api.services.geocoder.RegeocodeAddress addressComponent = geocodeResult.getRegeocodeAddress();
                                    address.setText(addressComponent.getFormatAddress());
                                    return;
                                }
                            }

                            address.setText(R.string.op_efence_detal_unknown_address);
                        }
                    });
        }

        findViewById(R.id.back_btn).setOnClickListener(this::onBackClicked);

        mapView = findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(3);
        // Showing the location waits for the map to finish loading.
        aMap.setOnMapLoadedListener(() -> showVehicleLocation(call));
    }

    @Override protected void setupViews() {
        presenter = new EmptyPresenter();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The map is not created when the activity finishes without data
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * A record without GPS leaves the map at its default view with no marker.
     */
    private void showVehicleLocation(XCall xcall) {
        LocationBean p = xcall.getGps();
        if (p != null) {
            LatLng latLng = new LatLng(p.getLatitude(), p.getLongitude());
            moveCameraTo(latLng);
            addMarker(latLng);
        }
    }

    private void moveCameraTo(LatLng latLng) {
        // Zoom 8, with no tilt and no bearing.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 8f, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    public void addMarker(LatLng latLng) {
        // An anchor of 0.5, 1 puts the icon's bottom centre on the point. The marker is kept in a
        // field.
        marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.op_msg_icon_vehicle)));
    }
}
