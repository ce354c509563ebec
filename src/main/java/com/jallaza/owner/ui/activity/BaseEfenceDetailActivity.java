/*
 * Shows one electronic fence and lets the user rename it, change its warn type, switch it on or
 * off, or delete it. initData reads the fence uuid from the intent and asks the presenter to load
 * it for the session's driver and the current vehicle; onSaveStart then fills the switch, warn
 * type label and name. Each user action goes through the presenter, which reports back through the
 * view callbacks; three of those callback pairs show and dismiss a progress dialog held in its own
 * field. The presenter is created in setupViews and must exist before initData and the click
 * handlers use it. The map view's lifecycle is forwarded, and subclasses frame the fence with
 * zoomToPoints.
 */
package com.jallaza.owner.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.MvpActivity;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.Region;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.contract.EfenceContract;
import com.jallaza.owner.presenter.EfenceEditPresenter;
import com.jallaza.owner.ui.fragment.IotAlertDialogFragment;
import com.jallaza.owner.ui.fragment.SelectWarnTypeDialogFragment;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;

import java.util.List;

public abstract class BaseEfenceDetailActivity extends MvpActivity<EfenceContract.EfencePresenter> implements EfenceContract.EfenceView,
        IotAlertDialogFragment.OnIotDialogClickListener, SelectWarnTypeDialogFragment.OnSelectFenceWarnTypeListener {

    TextView titleTv;

    MapView mapView;
    AMap aMap;
    TextView warnTypeTv;
    Switch efenceSwitch;
    TextView nameTv;
    /**
     * Uuid read from "extra_fence_uuid" in initData and passed to presenter.updateEfence together
     * with the driver and vehicle uuids.
     */
    String fenceUuid;
    /**
     * Each dialog field is null while its dialog is not showing. switchDialog is shown by
     * setSaveEnabled and dismissed by showProgress, deleteDialog by onSaveSuccess and
     * onSaveFailed, and warnTypeDialog by hideMap and showMap.
     */
    ProgressDialog deleteDialog;
    ProgressDialog switchDialog;
    ProgressDialog warnTypeDialog;

    /**
     * One listener serves the back button, name, warn type and delete views, and onViewClick
     * routes each click by view id.
     */
    final View.OnClickListener onClickListener = this::onViewClick;

    private void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.name:
                openNameEditor();
                break;
            case R.id.warn_type:
                openWarnTypePicker();
                break;
            case R.id.delete_efence_btn:
                showDeleteConfirm();
                break;
        }
    }

    void openNameEditor() {
        Intent intent = new Intent(BaseEfenceDetailActivity.this, ModifyEfenceNameActivity.class);
        intent.putExtra("KEY_EFENCE", presenter.getEfence());
        // Request code 711 is the one onActivityResult matches to apply the edited name.
        startActivityForResult(intent, 711);
    }

    void openWarnTypePicker() {
        // The picker opens with the fence's current alarm type, and the choice comes back through
        // onWarnTypeSelected.
        SelectWarnTypeDialogFragment f = SelectWarnTypeDialogFragment.newInstance(presenter.getEfence().getAlarmType());
        f.show(getSupportFragmentManager(), "efence_warn_type");
    }

    /**
     * The 生效车辆 row of the detail layouts (android:onClick): the vehicles the fence applies to,
     * with the keys SelectEfenceEffectiveVehiclesActivity reads.
     */
    public void selectEffectiveVehicles(View view) {
        Intent intent = new Intent(this, SelectEfenceEffectiveVehiclesActivity.class);
        intent.putExtra("KEY_EFENCE", presenter.getEfence());
        intent.putExtra("KEY_DRIVER_UUID", UserSession.getDriverUuid());
        // Requires CurrentVehicleHolder to hold a vehicle, as initData also does.
        intent.putExtra("KEY_VEHICLE_UUID", CurrentVehicleHolder.INSTANCE.getVehicle().getVehicleUUID());
        startActivity(intent);
    }

    void showSwitchConfirm() {
        IotAlertDialogFragment f = IotAlertDialogFragment.newInstance(getString(R.string.op_efence_detail_stop_confirm_msg), "tag_switch_dialog");
        f.show(getSupportFragmentManager(), "tag_switch_dialog");
    }

    void showDeleteConfirm() {
        IotAlertDialogFragment f = IotAlertDialogFragment.newInstance(getString(R.string.op_efence_detail_del_confirm_msg), "tag_delete_dialog");
        f.show(getSupportFragmentManager(), "tag_delete_dialog");
    }

    /**
     * Turning the switch off waits for the confirm dialog, which reaches
     * presenter.setEfenceEnabled(false) through onConfirm. Turning it on sends the request at
     * once.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            showSwitchConfirm();
        } else {
            presenter.setEfenceEnabled(true);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves both the fence and the screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 711) {
            String newName = data.getStringExtra("KEY_NAME");
            // the fence the later changes send keeps the new name
            presenter.getEfence().setName(newName);
            setFenceName(newName);
            // hideProgress only sets RESULT_OK, so the activity that opened this screen gets an OK
            // result after a rename.
            hideProgress();
        }
    }

    private void setFenceName(String name) {
        nameTv.setText(name);
        titleTv.setText(name);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));

        fenceUuid = getIntent().getStringExtra("extra_fence_uuid");

        String driverUuid = UserSession.getDriverUuid();
        String vehicleUUID = CurrentVehicleHolder.INSTANCE.getVehicle().getVehicleUUID();

        presenter.updateEfence(driverUuid, vehicleUUID, fenceUuid);

        titleTv = (TextView) findViewById(R.id.title_tv);

        findViewById(R.id.back_btn).setOnClickListener(onClickListener);

        mapView = (MapView) findViewById(R.id.map_view);
        // The saved state goes to the map view before getMap and setMapType use it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMapType(3);

        efenceSwitch = (Switch) findViewById(R.id.efence_switch);
        nameTv = (TextView) findViewById(R.id.name);
        nameTv.setOnClickListener(onClickListener);
        warnTypeTv = (TextView) findViewById(R.id.warn_type);
        warnTypeTv.setOnClickListener(onClickListener);

        findViewById(R.id.delete_efence_btn).setOnClickListener(onClickListener);
    }

    @Override protected void setupViews() {
        presenter = new EfenceEditPresenter();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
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

    /**
     * Shows the "turned on" toast when true and the "turned off" toast when false.
     */
    @Override public void setLoadingVisible(boolean visible) {
        Toast.makeText(context,
                visible ? R.string.op_efence_detail_turn_on_fence_success : R.string.op_efence_detail_turn_off_fence_success,
                Toast.LENGTH_SHORT).show();
    }

    @Override public void setSaveEnabled(boolean enabled) {
        // A dialog is created only when none is showing, so repeated calls do not stack dialogs.
        // showProgress dismisses it and clears the field.
        if (switchDialog == null) {
            switchDialog = ProgressDialog.show(this, null,
                    getString(enabled ? R.string.op_efence_detail_switch_on_dialog
                            : R.string.op_efence_detail_switch_off_dialog),
                    false, false);
        }
    }

    @Override public void onSaveSuccess() {
        if (deleteDialog == null) {
            deleteDialog = ProgressDialog.show(this, null,
                    getString(R.string.op_efence_detail_del_dialog),
                    false, false);
        }
    }

    @Override public void onSaveFailed() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    @Override public void showMessage(String message) {
    }

    @Override public void showName(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override public void showProgress() {
        if (switchDialog != null) {
            switchDialog.dismiss();
            switchDialog = null;
        }
    }

    /**
     * Only records RESULT_OK for the caller. It is used after a rename.
     */
    @Override public void hideProgress() {
        setResult(RESULT_OK);
    }

    @Override public void showTitle(String title) {
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
    }

    @Override public void showAddress(String address) {
        Toast.makeText(context, address, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the warn type progress dialog, which showMap dismisses.
     */
    @Override public void hideMap() {
        if (warnTypeDialog == null) {
            warnTypeDialog = ProgressDialog.show(this, null,
                    getString(R.string.op_efence_detail_change_warn_type),
                    false, false);
        }
    }

    @Override public void showMap() {
        if (warnTypeDialog != null) {
            warnTypeDialog.dismiss();
            warnTypeDialog = null;
        }
    }

    @Override public void onMapReady() {
    }

    @Override public void onMapError() {
    }

    /**
     * The label reads "in" only when the message equals "IN", and "out" for any other value,
     * including null.
     */
    @Override public void showRadius(String message) {
        Toast.makeText(context,
                R.string.op_efence_detail_change_warn_type_success, Toast.LENGTH_SHORT).show();
        if ("IN".equals(message)) {
            warnTypeTv.setText(R.string.op_efence_add_warn_type_in);
        } else {
            warnTypeTv.setText(R.string.op_efence_add_warn_type_out);
        }
    }

    @Override public void showRegion(Region region) {
    }

    /**
     * The tags match those passed to newInstance in showSwitchConfirm and showDeleteConfirm.
     * Confirming a delete calls presenter.loadEfenceList.
     */
    @Override public void onConfirm(String tag) {
        if ("tag_switch_dialog".equals(tag)) {
            presenter.setEfenceEnabled(false);
        } else if ("tag_delete_dialog".equals(tag)) {
            presenter.loadEfenceList();
        }
    }

    @Override public void onCancel(String tag) {
        if ("tag_switch_dialog".equals(tag)) {
            // The listener is detached while the check is restored, so no enable request is sent.
            efenceSwitch.setOnCheckedChangeListener(null);
            efenceSwitch.setChecked(true);
            efenceSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        } else if ("tag_delete_dialog".equals(tag)) {
        }
    }

    /**
     * Shows the delete success toast, then closes the screen.
     */
    @Override public void clearInput() {
        Toast.makeText(context, R.string.op_efence_detal_del_efence_successfully, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override public void onSaveStart() {
        // The switch gets its loaded state before its listener is attached, so setting the initial
        // value sends no request.
        efenceSwitch.setChecked(presenter.getEfence().isInuse());
        efenceSwitch.setOnCheckedChangeListener(this::onSwitchChanged);

        // Same mapping as showRadius: "IN" gives the in label, and any other alarm type gives the
        // out label.
        if ("IN".equals(presenter.getEfence().getAlarmType())) {
            warnTypeTv.setText(R.string.op_efence_add_warn_type_in);
        } else {
            warnTypeTv.setText(R.string.op_efence_add_warn_type_out);
        }

        setFenceName(presenter.getEfence().getName());
    }

    /**
     * Null or empty lists, or a map that is not ready, leave the camera alone. Otherwise the
     * camera fits every point, with a padding of 50 passed to newLatLngBounds.
     */
    protected void zoomToPoints(List<LatLng> points) {
        if (points != null && points.size() > 0) {
            if (aMap == null) {
                return;
            }
            LatLngBounds bounds = calcBounds(points);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    /**
     * Returns null for a null list. Otherwise the bounds grow to include each point; zoomToPoints
     * calls this only with a non-empty list.
     */
    protected LatLngBounds calcBounds(List<LatLng> points) {
        if (points == null) {
            return null;
        }

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }

        return builder.build();
    }

    @Override
    public void onWarnTypeSelected(String alarmType) {
        // The chosen alarm type goes to presenter.deleteEfence, and the result comes back through
        // hideMap, showMap and showRadius.
        presenter.deleteEfence(alarmType);

    }
}
