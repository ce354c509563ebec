/*
 * Shows a vehicle's condition screen with four tire readings and five status lines. A
 * VehicleCondition arrives as a serializable intent extra, and initData pushes it into the view
 * model's LiveData. The observer registered in initView then redraws the tires and the indicators
 * on each new value. The view model is created lazily by a factory keyed on the VIN extra. Each
 * wheel is drawn through its own TireHolder, and status lines are rendered as HTML through
 * setStatusText.
 */
package com.jallaza.owner.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.jallaza.base.util.AppContext;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.util.StringUtils;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.entity.param.TirePressure;
import com.jallaza.owner.model.entity.param.TirePressureWarning;
import com.jallaza.owner.model.entity.param.VehicleCondition;
import com.jallaza.owner.viewmodel.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class VehicleExceptionActivity extends BaseActivity {

  /**
   * One holder per wheel position, created in initData. updateTirePressure dereferences these, so
   * a non-null condition must not reach it before initData has run.
   */
  private TireHolder driverTopTireHolder;
  private TireHolder driverBottomTireHolder;
  private TireHolder passengerTopTireHolder;
  private TireHolder passengerBottomTireHolder;
  /**
   * Id-to-View cache used by findView, created on first lookup.
   */
  private HashMap viewCache;
  /**
   * Resolves the view model on the first getValue call, using this activity's ViewModelStore
   * through ViewModelStoreProvider and the factory built below.
   */
  private final Lazy viewModel$delegate;

  public VehicleExceptionActivity() {
    // The view model factory is built lazily from the VIN passed in the intent
    Function0<VehicleConditionViewModel.VehicleConditionViewModelFactory> factoryProducer = new Function0<VehicleConditionViewModel.VehicleConditionViewModelFactory>() {
      @Override
      public VehicleConditionViewModel.VehicleConditionViewModelFactory invoke() {
        // Read only when the view model is first requested, because the intent is not attached yet
        // while the constructor runs. A missing VIN becomes an empty string, so the factory never
        // receives null.
        String vin = VehicleExceptionActivity.this.getIntent().getStringExtra("KEY_VEHICLE_VIN");
        return new VehicleConditionViewModel.VehicleConditionViewModelFactory(vin == null ? "" : vin);
      }
    };
    viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(VehicleConditionViewModel.class),
        new ViewModelStoreProvider(this), factoryProducer);
  }

  /**
   * Builds one HTML line of the form "title: content". With normal true the whole line uses the
   * translucent light color. With false the content is painted #FF2D48, the same red TireHolder
   * uses for tire errors. The &nbsp; keeps the space after the colon from collapsing.
   */
  private final void setStatusText(TextView textView, String title, String content, boolean normal) {
    String html;
    if(normal) {
      String format = "<font color=\"#B3F0F0F0\">%s:&nbsp; %s</font>";
      html = StringUtils.format(format, new Object[] {
          title, content
      });
    } else {
      String format = "<font color=\"#B3F0F0F0\">%s:&nbsp; </font><font color=\"#FF2D48\">%s</font>";
      html = StringUtils.format(format, new Object[] {
          title, content
      });
    }
    AppContext.setHtml(textView, html);
  }

  /**
   * Binds all four tires from one condition, and a null condition leaves them as they were. Each
   * wheel reads its pressure on its own and falls back to 0.0 when getTirePressure() is null, so
   * that tire shows "0.0 Kpa" while its status still comes from the warning.
   */
  private final void updateTirePressure(VehicleCondition vehicleCondition) {
    if (vehicleCondition != null) {
      // With a warning object, each wheel's warning string is mapped to a status code through
      // toTireStatus.
      TirePressureWarning warning = vehicleCondition.getTirePressureWarning();
      if (warning != null) {
        TirePressure tirePressure = vehicleCondition.getTirePressure();
        double pressure;
        if (tirePressure == null)
          pressure = 0.0D;
        else
          pressure = tirePressure.getTireStatusDriver();
        driverTopTireHolder.bindTire(pressure, toTireStatus(warning.getTireWarningDriver()));
        tirePressure = vehicleCondition.getTirePressure();
        if (tirePressure == null)
          pressure = 0.0D;
        else
          pressure = tirePressure.getTireStatusDriverRear();
        driverBottomTireHolder.bindTire(pressure, toTireStatus(warning.getTireWarningDriverRear()));
        tirePressure = vehicleCondition.getTirePressure();
        if (tirePressure == null)
          pressure = 0.0D;
        else
          pressure = tirePressure.getTireStatusPassenger();
        passengerTopTireHolder.bindTire(pressure, toTireStatus(warning.getTireWarningPassenger()));
        tirePressure = vehicleCondition.getTirePressure();
        if (tirePressure == null)
          pressure = 0.0D;
        else
          pressure = tirePressure.getTireStatusPassengerRear();
        passengerBottomTireHolder.bindTire(pressure, toTireStatus(warning.getTireWarningPassengerRear()));
      } else {
        TirePressure tirePressure = vehicleCondition.getTirePressure();
        double pressure;
        if (tirePressure == null)
          pressure = 0.0D;
        else
          pressure = tirePressure.getTireStatusDriver();
        driverTopTireHolder.bindTire(pressure, VehicleCondition.Companion.getTIRE_OK());
        tirePressure = vehicleCondition.getTirePressure();
        if (tirePressure == null)
          pressure = 0.0D;
        else
          pressure = tirePressure.getTireStatusDriverRear();
        driverBottomTireHolder.bindTire(pressure, VehicleCondition.Companion.getTIRE_OK());
        tirePressure = vehicleCondition.getTirePressure();
        if (tirePressure == null)
          pressure = 0.0D;
        else
          pressure = tirePressure.getTireStatusPassenger();
        passengerTopTireHolder.bindTire(pressure, VehicleCondition.Companion.getTIRE_OK());
        tirePressure = vehicleCondition.getTirePressure();
        if (tirePressure == null)
          pressure = 0.0D;
        else
          pressure = tirePressure.getTireStatusPassengerRear();
        passengerBottomTireHolder.bindTire(pressure, VehicleCondition.Companion.getTIRE_OK());
      }
    }
  }

  /**
   * Static entry point the observer in initView uses to reach the private tire update.
   */
  public static final void refreshTirePressure(VehicleExceptionActivity activity, VehicleCondition vehicleCondition) {
    activity.updateTirePressure(vehicleCondition);
  }

  /**
   * Fills five status text views, and a null condition leaves them unchanged. For bulb, hood, door
   * and window, a true value renders in the abnormal style and false in the normal style. Any
   * third value, such as a null from isDoorOpen or isWindowOpen, takes the last branch and is
   * shown in the abnormal style.
   */
  private final void updateIndicators(VehicleCondition vehicleCondition) {
    if(vehicleCondition != null) {
      if(vehicleCondition.getBulbStatus()) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.bulb_status_tv);
        setStatusText(statusView, "\u5C0F\u706F", "\u672A\u5173", false);
      } else if(!vehicleCondition.getBulbStatus()) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.bulb_status_tv);
        setStatusText(statusView, "\u5C0F\u706F", "\u5DF2\u5173", true);
      } else {
          TextView statusView = (TextView)findView(ResourceIds.ViewIds.bulb_status_tv);
          setStatusText(statusView, "\u5C0F\u706F", "\u672A\u77E5", false);
      }
      if(vehicleCondition.getEngineHoodOpenStatus()) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.hood_status_tv);
        setStatusText(statusView, "\u524D\u8231\u76D6", "\u672A\u5173", false);
      } else if(!vehicleCondition.getEngineHoodOpenStatus()) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.hood_status_tv);
        setStatusText(statusView, "\u524D\u8231\u76D6", "\u5DF2\u5173", true);
      } else {
          TextView statusView = (TextView)findView(ResourceIds.ViewIds.hood_status_tv);
          setStatusText(statusView, "\u524D\u8231\u76D6", "\u672A\u77E5", false);
      }
      if(Intrinsics.areEqual((Object)vehicleCondition.isDoorOpen(), (Object)true)) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.door_status_tv);
        setStatusText(statusView, "\u8F66\u95E8", "\u672A\u5173", false);
      } else if(Intrinsics.areEqual((Object)vehicleCondition.isDoorOpen(), (Object)false)) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.door_status_tv);
        setStatusText(statusView, "\u8F66\u95E8", "\u5DF2\u5173", true);
      } else {
          TextView statusView = (TextView)findView(ResourceIds.ViewIds.door_status_tv);
          setStatusText(statusView, "\u8F66\u95E8", "\u672A\u77E5", false);
      }
      if(Intrinsics.areEqual((Object)vehicleCondition.isWindowOpen(), (Object)true)) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.window_status_tv);
        setStatusText(statusView, "\u8F66\u7A97", "\u672A\u5173", false);
      } else if(Intrinsics.areEqual((Object)vehicleCondition.isWindowOpen(), (Object)false)) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.window_status_tv);
        setStatusText(statusView, "\u8F66\u7A97", "\u5DF2\u5173", true);
      } else {
          TextView statusView = (TextView)findView(ResourceIds.ViewIds.window_status_tv);
          setStatusText(statusView, "\u8F66\u7A97", "\u672A\u77E5", false);
      }
      // The TF card status is matched against three exact strings. Anything else, null included,
      // takes the final branch. Only "NORMAL" uses the normal style; "DAMAGE" and "NOT_INSERT" are
      // abnormal.
      if(Intrinsics.areEqual((Object)vehicleCondition.getTfStatus(), (Object)"DAMAGE")) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.sd_status_tv);
        setStatusText(statusView, "TF\u5361", "\u635F\u574F", false);
      } else if(Intrinsics.areEqual((Object)vehicleCondition.getTfStatus(), (Object)"NOT_INSERT")) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.sd_status_tv);
        setStatusText(statusView, "TF\u5361", "\u672A\u63D2\u5361", false);
      } else if(Intrinsics.areEqual((Object)vehicleCondition.getTfStatus(), (Object)"NORMAL")) {
        TextView statusView = (TextView)findView(ResourceIds.ViewIds.sd_status_tv);
        setStatusText(statusView, "TF\u5361", "\u6B63\u5E38", true);
      } else {
          TextView statusView = (TextView)findView(ResourceIds.ViewIds.sd_status_tv);
          setStatusText(statusView, "TF\u5361", "\u672A\u77E5\u72B6\u6001", false);
      }
    }
  }

  /**
   * Static entry point the observer uses to reach the private indicator update.
   */
  public static final void refreshIndicators(VehicleExceptionActivity activity, VehicleCondition vehicleCondition) {
    activity.updateIndicators(vehicleCondition);
  }

  /**
   * Maps a warning string to one of the status codes that TireHolder.bindTire compares against.
   */
  private final int toTireStatus(String warning) {
    return VehicleCondition.Companion.getTireStatus(warning);
  }

  private final VehicleConditionViewModel getViewModel() {
    return (VehicleConditionViewModel)viewModel$delegate.getValue();
  }

  /**
   * Caches each looked-up view by its id. When an id is missing, null is stored, which reads as a
   * miss, so that lookup repeats on every call.
   */
  @Override
  public View findView(int id) {
    if(viewCache == null)
      viewCache = new HashMap();
    View view = (View)viewCache.get(Integer.valueOf(id));
    if(view == null) {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }

  @Override
  protected void initView() {
    // The observer is tied to this activity's lifecycle. On each value, the tires are refreshed
    // before the indicators.
    getViewModel().getVehicleCondition().observe(this, new Observer<VehicleCondition>() {

      @Override
      public final void onChanged(VehicleCondition vehicleCondition) {
        VehicleExceptionActivity.refreshTirePressure(VehicleExceptionActivity.this, vehicleCondition);
        VehicleExceptionActivity.refreshIndicators(VehicleExceptionActivity.this, vehicleCondition);
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vehicle_exception;
  }

  @Override
  protected void initData(Bundle bundle) {
    StatusBarUtils.applyStatusBarPadding(findViewById(R.id.topbar_panel));
    // Each holder pairs one tire's text view with its image view. All four must exist before the
    // condition is set at the end of this method.
    View driverTopTv = findViewById(R.id.driver_top_tire_tv);
    TextView driverTopText = (TextView)driverTopTv;
    View driverTopIv = findViewById(R.id.driver_top_tire_iv);
    driverTopTireHolder = new TireHolder(driverTopText, (ImageView)driverTopIv);
    View driverBottomTv = findViewById(R.id.driver_bottom_tire_tv);
    TextView driverBottomText = (TextView)driverBottomTv;
    View driverBottomIv = findViewById(R.id.driver_bottom_tire_iv);
    driverBottomTireHolder = new TireHolder(driverBottomText, (ImageView)driverBottomIv);
    View passengerTopTv = findViewById(R.id.passenger_top_tire_tv);
    TextView passengerTopText = (TextView)passengerTopTv;
    View passengerTopIv = findViewById(R.id.passenger_top_tire_iv);
    passengerTopTireHolder = new TireHolder(passengerTopText, (ImageView)passengerTopIv);
    View passengerBottomTv = findViewById(R.id.passenger_bottom_tire_tv);
    TextView passengerBottomText = (TextView)passengerBottomTv;
    View passengerBottomIv = findViewById(R.id.passenger_bottom_tire_iv);
    passengerBottomTireHolder = new TireHolder(passengerBottomText, (ImageView)passengerBottomIv);
    VehicleCondition vehicleCondition;
    Serializable serializableExtra;
    // A missing extra, or one of another type, yields null. The observer still fires, but both
    // update methods ignore null.
    if((serializableExtra = getIntent().getSerializableExtra("KEY_VEHICLE_REAL_TIME")) instanceof VehicleCondition)
      vehicleCondition = (VehicleCondition)serializableExtra;
    else
      vehicleCondition = null;
    getViewModel().getVehicleCondition().setValue(vehicleCondition);
  }


  /**
   * Renders one tire as three parts: the pressure text, a status icon above that text, and a tire
   * image.
   */
  public static final class TireHolder
  {

    /**
     * TIRE_UP and TIRE_DOWN count as errors. For example, bindTire(230.0, TIRE_DOWN) shows "230.0
     * Kpa" in red 0xffff2d48 with the down icon and the error tire image. TIRE_OK shows light text
     * 0xfff0f0f0 with the ok icon and image.
     */
    public final void bindTire(double pressure, int status) {
      tireTv.setText(StringUtils.format("%.1f Kpa", new Object[] {
          Double.valueOf(pressure)
      }));
      boolean error;
      boolean unknown;
      if(status == VehicleCondition.Companion.getTIRE_OK()) {
        error = false;
        unknown = false;
      } else if(status == VehicleCondition.Companion.getTIRE_UP()) {
        error = true;
        unknown = false;
      } else if(status == VehicleCondition.Companion.getTIRE_DOWN()) {
        error = true;
        unknown = false;
      } else {
        error = false;
        unknown = true;
      }
      // An unknown status shows a placeholder and keeps the normal style
      if(unknown) {
        tireTv.setText("-- Kpa");
      }
      int textColor;
      int iconRes;
      if(!error) {
        textColor = 0xfff0f0f0;
        iconRes = R.drawable.icon_tire_ok;
      } else {
        textColor = 0xffff2d48;
        // Only TIRE_UP picks the up icon. Since error is set only for UP and DOWN, the other case
        // here is always DOWN.
        iconRes = status != VehicleCondition.Companion.getTIRE_UP() ? R.drawable.icon_tire_down : R.drawable.icon_tire_up;
      }
      Drawable drawable = AppContext.getDrawable2(iconRes);
      tireTv.setTextColor(textColor);
      // The drawable goes in the top slot at its intrinsic size, so it sits above the pressure
      // text.
      tireTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
      tireIv.setImageResource(!error ? R.drawable.img_tire_ok : R.drawable.img_tire_error);
    }

    private ImageView tireIv;
    private TextView tireTv;

    public TireHolder(TextView tireTv, ImageView tireIv) {
      this.tireTv = tireTv;
      this.tireIv = tireIv;
    }
  }



}
