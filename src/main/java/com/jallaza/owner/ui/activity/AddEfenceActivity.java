/*
 * Collects the fields for a new electronic fence and submits them through the presenter: a name, a
 * fence type, a warn type, and either a circle (centre and radius) or an administrative region.
 * The name and the circle come back from activities started for result with codes 718 and 720. The
 * type, warn type and region arrive from dialog fragments calling the listener methods here. After
 * each change updateDoneButton re-checks the form, and when the presenter reports success through
 * onEfenceAdded the screen returns RESULT_OK and closes.
 */
package com.jallaza.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.MvpActivity;
import com.jallaza.owner.R;
import com.jallaza.owner.contract.EfenceAddContract;
import com.jallaza.owner.presenter.AddFencePresenter;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.model.entity.AMapRegion;
import com.jallaza.owner.model.entity.AddEfenceRequest;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.Region;
import com.jallaza.owner.model.entity.param.EfenceCenterPoint;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.ui.fragment.SelectFenceTypeDialogFragment;
import com.jallaza.owner.ui.fragment.SelectRegionDialogFragment;
import com.jallaza.owner.ui.fragment.SelectWarnTypeDialogFragment;

/** 新增电子围栏 */
public class AddEfenceActivity extends MvpActivity<EfenceAddContract.AddEfencePresenter>
        implements EfenceAddContract.AddEfenceView,
        SelectFenceTypeDialogFragment.OnSelectFenceTypeListener,
        SelectRegionDialogFragment.OnRegionSelectListener,
        SelectWarnTypeDialogFragment.OnSelectFenceWarnTypeListener {

  @BindView(R.id.efence_name_content)
  TextView nameTv;

  @BindView(R.id.efence_type_content)
  TextView typeTv;

  @BindView(R.id.efence_warn_type_content)
  TextView warnTypeTv;

  @BindView(R.id.efence_effective_area_content)
  TextView areaTv;

  @BindView(R.id.efence_effective_area)
  TextView areaHeaderTv;

  @BindView(R.id.done_tv)
  TextView doneBtn;

  String fenceType, alarmType;
  EfenceCenterPoint centerPoint;
  Region region;
  /**
   * Circle radius sent with the request. It stays 500 unless the area screen returns key_radius,
   * and that extra also defaults to 500.
   */
  int radius = 500;
  /**
   * Both ids are read once in initData and copied into every request that save builds.
   */
  String driverUuid;
  String vehicleUuid;

  /**
   * Enabled only when the trimmed name, the fence type and the warn type are all set, and the area
   * that matches the type exists: a CIRCLE needs centerPoint and a REGION needs region. For
   * example, type REGION with no region chosen keeps the button disabled, while an unrecognised
   * type string needs no area.
   */
  private void updateDoneButton() {
    boolean enabled = !TextUtils.isEmpty(nameTv.getText().toString().trim())
            && !TextUtils.isEmpty(fenceType)
            && !TextUtils.isEmpty(alarmType)
            && (!"CIRCLE".equals(fenceType) || centerPoint != null)
            && (!"REGION".equals(fenceType) || region != null);
    doneBtn.setEnabled(enabled);
  }

  @Override
  public void onRegionSelected(AMapRegion province, AMapRegion city, AMapRegion district) {
    StringBuffer sb = new StringBuffer();
    // Each callback replaces any earlier choice with a fresh Region. The label concatenates,
    // without separators, the names of whichever of the three levels are non-null.
    region = new Region();
    if (province != null) {
      sb.append(province.getName());
      region.setProvinceAdcode(province.getCode());
      region.setProvinceName(province.getName());
    }
    if (city != null) {
      sb.append(city.getName());
      region.setCityAdcode(city.getCode());
      region.setCityName(city.getName());
    }
    if (district != null) {
      sb.append(district.getName());
      region.setAreaAdcode(district.getCode());
      region.setAreaName(district.getName());
    }

    areaTv.setText(sb.toString());
    updateDoneButton();
  }

  @Override
  public void onEfenceAdded(Efence efence) {
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onWarnTypeSelected(String warnType) {
    this.alarmType = warnType;
    // Any value other than "IN" shows the "out" label.
    warnTypeTv.setText("IN".equals(warnType) ? R.string.op_efence_add_warn_type_in : R.string.op_efence_add_warn_type_out);
    updateDoneButton();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_efence;
  }

  @Override
  protected void initData(Bundle data) {
    StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));

    driverUuid = UserSession.getDriverUuid();
    // The vehicle id is taken from CurrentVehicleHolder once, when the screen starts, so a later
    // change of current vehicle does not reach this form.
    vehicleUuid = CurrentVehicleHolder.INSTANCE.getVehicle().getVehicleUUID();
  }

  @Override
  protected void setupViews() {
    presenter = new AddFencePresenter();
  }

  @Override
  public void onTypeSelected(String fenceType) {
    this.fenceType = fenceType;
    // Only CIRCLE and REGION change the labels; any other value is still stored but leaves the
    // labels as they were.
    if ("CIRCLE".equals(fenceType)) {
      typeTv.setText(R.string.op_efence_add_efence_type_circle);
      areaHeaderTv.setText(R.string.op_efence_add_efence_effective_area);
    } else if ("REGION".equals(fenceType)) {
      typeTv.setText(R.string.op_efence_add_efence_type_region);
      areaHeaderTv.setText(R.string.op_efence_add_efence_effective_region);
    }
    updateDoneButton();
  }

  public void clickBackBtn(View view) {
    onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results and results without data are ignored, and unknown request codes return
    // before updateDoneButton runs.
    if (resultCode == RESULT_OK && data != null) {
      switch (requestCode) {
        case 718:
          nameTv.setText(data.getStringExtra("KEY_NAME"));
          break;
        case 720:
          centerPoint = (EfenceCenterPoint) data.getSerializableExtra("key_data");
          radius = data.getIntExtra("key_radius", 500);
          // The area label shows the centre point's address; the radius itself is not displayed
          // here.
          areaTv.setText(centerPoint.getAddress());
          break;
        default:
          return;
      }
      updateDoneButton();
    }
  }

  /**
   * Builds the request from the current state, and which area fields it sets depends on the fence
   * type. For a REGION, the most specific level with an adcode above zero wins. For example,
   * province code 10, city code 20 and a district code that is not positive give level CITY and
   * adcode 20. If no code is positive, no level is set and adcode 0 is sent.
   */
  public void save(View view) {
    String name = nameTv.getText().toString().trim();

    AddEfenceRequest request = new AddEfenceRequest();
    request.setName(name);
    request.setAlarmType(alarmType);
    request.setFenceType(fenceType);
    if ("CIRCLE".equals(fenceType)) {
      request.setCircleRadius(radius);
      request.setCircleCenter(centerPoint);
    } else if ("REGION".equals(fenceType)) {
      int districtAdcode = 0;
      String level = null;

      if (region.getAreaAdcode() > 0) {
        districtAdcode = region.getAreaAdcode();
        level = "AREA";
        request.setLevel(level);
      } else if (region.getCityAdcode() > 0) {
        districtAdcode = region.getCityAdcode();
        level = "CITY";
        request.setLevel(level);
      } else if (region.getProvinceAdcode() > 0) {
        districtAdcode = region.getProvinceAdcode();
        level = "PROVINCE";
        request.setLevel(level);
      }

      request.setDistrictAdcode(districtAdcode);
    }

    request.setDriverUuid(driverUuid);
    request.setVehicleUuid(vehicleUuid);

    presenter.addEfence(request);
  }

  public void selectEfenceType(View view) {
    SelectFenceTypeDialogFragment.newInstance(fenceType).show(getSupportFragmentManager(), "efence");
  }

  public void selectWarnType(View view) {
    SelectWarnTypeDialogFragment
            .newInstance(alarmType).show(getSupportFragmentManager(), "efence_warn_type");
  }

  public void setEffectiveArea(View view) {
    // A type must be chosen first, because the type decides which picker opens.
    if (TextUtils.isEmpty(fenceType)) {
      Toast.makeText(context, R.string.op_efence_add_err_select_efence_type_first, Toast.LENGTH_SHORT)
              .show();
      return;
    }

    if ("CIRCLE".equalsIgnoreCase(fenceType)) {
      // The circle area is picked in SetEfenceAreaActivity and returned under request code 720,
      // which onActivityResult handles.
      startActivityForResult(new Intent(this, SetEfenceAreaActivity.class), 720);
    } else if ("REGION".equalsIgnoreCase(fenceType)) {
      // The region picker opens with nothing preselected, and its choice arrives in
      // onRegionSelected.
      SelectRegionDialogFragment.newInstance(null, null, null)
              .show(getSupportFragmentManager(), "region");
    }
  }

  /**
   * Passes the current name along for editing if there is one; the edited name comes back under
   * request code 718.
   */
  public void startAddName(View view) {
    Intent intent = new Intent(this, AddEfenceNameActivity.class);
    final String name = nameTv.getText().toString();
    if (!TextUtils.isEmpty(name)) {
      intent.putExtra("KEY_NAME", name);
    }
    startActivityForResult(intent, 718);
  }
}
