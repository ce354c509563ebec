/*
 * Drives the vehicle home screen. It observes LiveData streams from VehicleViewModel and renders
 * the plate, fuel and battery levels, range, warnings, location, cabin temperature, body status,
 * charging schedule and usage rights into a cached view tree. User actions first go through an
 * authentication prompt from FingerprintAuth, and only on success do they become view-model calls.
 * The remote-control LiveData then reports START, TIMEOUT, ERROR or a result, and findControlView
 * maps that report back to the button that sent the command so it can be disabled, spun or
 * re-enabled. The body, air-conditioning and charging panels are built on first open, kept in
 * fields, refreshed from the latest vehicle condition and dismissed in onDestroy. A
 * reverse-geocode search turns the vehicle's converted coordinates into an address, which
 * onRegeocodeSearched shows when it arrives.
 */
package com.jallaza.owner.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jallaza.base.util.CancelableRunnable;
import com.jallaza.base.util.MainThreadUtils;
import com.jallaza.base.util.StringUtils;
import com.jallaza.core.helper.NumberFormatKt;
import com.jallaza.core.model.RemoteControlHelper;
import com.jallaza.core.model.security.FingerprintAuth;
import com.jallaza.core.model.entity.CmdParam;
import com.jallaza.core.model.entity.MqttRemoteControlRespBody;
import com.jallaza.core.model.entity.RemoteControlBaseBean;
import com.jallaza.core.util2.CommonUtil;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.core.widget.LoadingView;
import com.jallaza.core.widget.TopMessageBar;
import com.jallaza.core.widget.VerticalControlBtn;
import com.jallaza.core.widget.dialog.AirControlDialog;
import com.jallaza.core.widget.dialog.BodyControlDialog;
import com.jallaza.core.widget.dialog.ReservationChargeDialog;
import com.jallaza.owner.R;
import com.jallaza.owner.map.AppSettingsHelper;
import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.AirConditionStatus;
import com.jallaza.owner.model.entity.param.Location;
import com.jallaza.owner.model.entity.param.RemoteControl;
import com.jallaza.owner.model.entity.param.ReservationChargeStatus;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.model.entity.param.VehicleCondition;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.viewmodel.PageState;
import com.jallaza.owner.viewmodel.PushState;
import com.jallaza.owner.viewmodel.VehicleUsage;
import com.jallaza.owner.ui.activity.RemoteOprHistoryActivity;
import com.jallaza.owner.ui.activity.VehicleExceptionActivity;
import com.jallaza.owner.ui.activity.VehicleLocationActivity;
import com.jallaza.owner.dialog2.CoordinateUtils;
import com.jallaza.owner.widght.ConfirmDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import permissions.dispatcher.PermissionRequest;

/**
 * Implements OnGeocodeSearchListener so that geocoderSearch, created in initData with this
 * instance as listener, reports reverse-geocode results back here.
 */
public final class VehicleFragment extends BaseRootLayoutFragment implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Maps a view id to the view found under getView(). getCachedView fills it lazily and
     * clearViewCache empties it when the view hierarchy is destroyed, so entries never outlive the
     * view they came from.
     */
    private HashMap viewCache;

    /**
     * Looks the id up in the cache first and falls back to findViewById on the current root,
     * storing whatever it finds. It returns null whenever the fragment has no view yet or the view
     * was already destroyed. Callers in this class cast and dereference the result directly, so
     * they must run only while the view exists. A null lookup result is stored too, but since get
     * then returns null again, the next call simply searches once more.
     */
    @Override
    public View getCachedView(int i1) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i1);
        if (view == null) {
            View view1 = getView();
            if (view1 == null) {
                return null;
            }
            view = view1.findViewById(i1);
            viewCache.put(i1, view);
        }
        return view;
    }

    /**
     * Called from onDestroyView so that a rebuilt view hierarchy never receives views cached from
     * the previous one, which would otherwise be updated while invisible.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Singleton taken from FingerprintAuth.Companion in initData. Every guarded action calls
     * authenticate on it, so all of those actions assume initData has already run.
     */
    private FingerprintAuth authManager;
    /**
     * Created in initData with this fragment as listener. updateLocation sends each
     * reverse-geocode query through it, and the answers arrive in onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Body, air-conditioning and charging panels. Each one stays null until its show method first
     * runs and is reused afterwards. The update methods skip their work while the matching field
     * is null, and onDestroy dismisses any that exist.
     */
    private BodyControlDialog vehicleControlView;
    private AirControlDialog airConditionPanel;
    private ReservationChargeDialog chargePanel;
    /**
     * These two dialogs and pendingTask are written only through the static setters near the end
     * of the class. onDestroy dismisses both dialogs and removes the task from the main-thread
     * queue.
     */
    private ConfirmDialog pendingDialog;
    private ConfirmDialog controlDialog;
    private CancelableRunnable pendingTask;
    /**
     * Lazy view-model holder built in the constructor. Nothing is created until getViewModel first
     * reads its value.
     */
    private final Lazy viewModelLazy;

    /**
     * True picks the second label and false the first. For example, true with ("km", "万km") gives
     * "万km".
     */
    private final String pickLabel(boolean on, Pair<String, String> labels) {
        return on ? labels.getSecond() : labels.getFirst();
    }

    /**
     * Lets the permission request continue at once, without showing any rationale first.
     */
    public final void onPermissionRequest(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Companion holder with a private constructor plus the synthetic DefaultConstructorMarker
     * overload. The static block uses that overload to create the single Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion;
    /**
     * Sub-command that marks the air-conditioning power switch. The remote-control observer and
     * setControlLoading compare against it to tell power commands apart from other AIR_CONDITION
     * commands, which leave the controls clickable.
     */
    private static String acOnOffCmd;
    /**
     * Delay in milliseconds, set in the static block and read only through getDelayMillis.
     */
    private static int delayMillis;
    /**
     * Holds the reflected viewModel property that the static block builds. getViewModel reads
     * element 0.
     */
    static final KProperty[] delegatedProperties;

    /**
     * Returns the view model from the lazy holder. The first call creates it using the store and
     * factory producers given in the constructor, and later calls return the same instance.
     */
    private final VehicleViewModel getViewModel() {
        final Lazy lazy = this.viewModelLazy;
        KProperty property = VehicleFragment.delegatedProperties[0];
        return (VehicleViewModel) lazy.getValue();
    }

    /**
     * Builds the view-model lazy with createViewModelLazy. The store producer is an
     * ActivityViewModelStoreGetter for this fragment and the factory producer is
     * UserUuidProvider.instance. Both run only when getViewModel is first called, not here.
     */
    public VehicleFragment() {
        Function0 function0 = (Function0) UserUuidProvider.instance;
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VehicleViewModel.class), (Function0) new ActivityViewModelStoreGetter(this), function0);
    }

    /**
     * Maps a remote-control command and sub-command to the view that shows its state, for
     * setControlEnabled and setControlLoading. Buttons inside the body-control dialog resolve to
     * null until that dialog exists. Commands with no button here, such as AIR_CONDITION or
     * SCHEDULE_CHARGE, also give null and are handled inside setControlLoading. A switch on a null
     * String throws NullPointerException, so cmd must be non-null, and subCmd must be too when cmd
     * is CONTROL_WIN; the callers replace a null subCmd with an empty string.
     */
    private final View findControlView(String cmd, String subCmd) {
        View view2 = null;
        BodyControlDialog bodyControlDialog2;
        switch (cmd) {
            // Both trunk cases only break out of the outer switch, which reaches the trunk-button
            // lookup written after it.
            case "UNLOCK_TRUNK":
                break;
            case "LOCK_TRUNK":
                break;
            // The purifier and seat-heat commands map to the cover views laid over the two
            // switches. Those same covers receive the switch clicks wired in initData.
            case "PM25":
                return getCachedView(R.id.pmSwitchCover);
            case "SEAT_HEAT":
                return getCachedView(R.id.hotSwitchCover);
            // Window and skylight share the CONTROL_WIN key and are told apart by subCmd, and any
            // other sub-command yields null. For example, CONTROL_WIN with OPEN_SKYLIGHT returns
            // the dormer button, while CONTROL_WIN with an empty subCmd returns null.
            case "CONTROL_WIN":
                switch (subCmd) {
                    case "CLOSE_SKYLIGHT":
                    case "OPEN_SKYLIGHT":
                        bodyControlDialog2 = this.vehicleControlView;
                        return bodyControlDialog2 != null ? bodyControlDialog2.getDormerBtn() : view2;
                    case "CLOSE_WINDOW":
                    case "OPEN_WINDOW":
                        bodyControlDialog2 = this.vehicleControlView;
                        return bodyControlDialog2 != null ? bodyControlDialog2.getWindowBtn() : view2;
                    default:
                        return view2;
                }
            case "UNLOCK_DOOR":
                bodyControlDialog2 = this.vehicleControlView;
                return bodyControlDialog2 != null ? bodyControlDialog2.getDoorBtn() : view2;
            // Power start maps to the main-screen unlock image rather than to a dialog button, so
            // it resolves even before the body-control dialog has been built.
            case "START_POWER":
                return (ImageView) getCachedView(R.id.unLockVehicleIv);
            case "LOCK_DOOR":
                bodyControlDialog2 = this.vehicleControlView;
                return bodyControlDialog2 != null ? bodyControlDialog2.getDoorBtn() : view2;
            default:
                return view2;
        }
        // Both trunk commands share the trunk button
        bodyControlDialog2 = this.vehicleControlView;
        if (bodyControlDialog2 != null) {
            view2 = bodyControlDialog2.getTrunkBtn();
        }
        return view2;
    }

    /**
     * Dismisses every panel and confirm dialog still held so that none outlives the fragment. It
     * also takes pendingTask off the main-thread queue so it cannot run against a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BodyControlDialog bodyControlDialog3 = this.vehicleControlView;
        if(bodyControlDialog3 != null) {
            bodyControlDialog3.dismiss();
        }

        AirControlDialog airControlDialog2 = this.airConditionPanel;
        if(airControlDialog2 != null) {
            airControlDialog2.dismiss();
        }

        ReservationChargeDialog reservationChargeDialog1 = this.chargePanel;
        if(reservationChargeDialog1 != null) {
            reservationChargeDialog1.dismiss();
        }

        ConfirmDialog confirmDialog = this.pendingDialog;
        if(confirmDialog != null) {
            confirmDialog.dismiss();
        }

        confirmDialog = this.controlDialog;
        if(confirmDialog != null) {
            confirmDialog.dismiss();
        }

        MainThreadUtils.removeCallbacks((Runnable) this.pendingTask);
    }

    /**
     * Tells BaseRootLayoutFragment that this screen is not immersive.
     */
    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle;
    }

    /**
     * Runs after the base teardown. Clearing the cache here keeps getCachedView from handing out
     * views of the old hierarchy once a new one is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Sets up collaborators and click wiring once the view exists, while loadData attaches the
     * observers. The screen starts with the stop-use and apply controls GONE (value 8) and the
     * empty view VISIBLE (value 0). The page-state and use-status observers later reveal the right
     * parts.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        authManager = FingerprintAuth.Companion.getInstance();
        // The geocoder takes this fragment's context, so initData must run while the fragment is
        // attached.
        geocoderSearch = new GeocodeSearch(this.getContext());
        final GeocodeSearch search = geocoderSearch;

        search.setOnGeocodeSearchListener(this);
        TextView stopUseTv = (TextView) getCachedView(R.id.stopUseTv);
        stopUseTv.setVisibility(8);
        ImageView useVehicleBt = (ImageView) getCachedView(R.id.useVehicleBt);
        useVehicleBt.setVisibility(8);
        TextView useVehicleTv = (TextView) getCachedView(R.id.useVehicleTv);
        useVehicleTv.setVisibility(8);
        FrameLayout emptyView = (FrameLayout) getCachedView(R.id.emptyView);
        emptyView.setVisibility(0);
        ((ImageView) getCachedView(R.id.findVehicleIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each click handler forwards to a static bridge that calls the matching private
                // action. Most of those actions ask for authentication before they send anything.
                onFindVehicleClick(VehicleFragment.this);
            }
        });
        ((ImageView) getCachedView(R.id.unLockVehicleIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onUnlockDoorClick(VehicleFragment.this);
            }
        });
        ((ImageView) getCachedView(R.id.lockVehicleIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onLockDoorClick(VehicleFragment.this);
            }
        });
        ((ImageView) getCachedView(R.id.moreControlIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onMoreControlClick(VehicleFragment.this);
            }
        });
        ((ConstraintLayout) getCachedView(R.id.vehicleControlLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onVehicleControlClick(VehicleFragment.this);
            }
        });
        ((ConstraintLayout) getCachedView(R.id.recordLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onRecordClick(VehicleFragment.this);
            }
        });
        ((ConstraintLayout) getCachedView(R.id.airConditonLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onAirConditionClick(VehicleFragment.this);
            }
        });
        ((ConstraintLayout) getCachedView(R.id.chargeLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onChargeClick(VehicleFragment.this);
            }
        });
        ((ConstraintLayout) getCachedView(R.id.recordLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onRecordClick(VehicleFragment.this);
            }
        });
        ((ImageView) getCachedView(R.id.useVehicleBt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onApplyVehicleClick(VehicleFragment.this);
            }
        });
        ((TextView) getCachedView(R.id.refreshBt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The refresh button re-requests the vehicle list directly, without any
                // authentication prompt.
                getViewModel().getVehicles();
            }
        });
        ((TextView) getCachedView(R.id.stopUseTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onStopUseClick(VehicleFragment.this);
            }
        });
        // Clicks land on the cover view, not on the switch. The handler reads the switch's current
        // checked state and passes it as the state the user wants to leave. The switch itself
        // changes only through confirmPurifier's failure path or later condition updates.
        getCachedView(R.id.pmSwitchCover).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Switch pmSwitch = (Switch) VehicleFragment.this.getCachedView(R.id.pmSwitch);
                CompoundButton button = (CompoundButton) pmSwitch;
                Switch pmSwitch2 = (Switch) VehicleFragment.this.getCachedView(R.id.pmSwitch);
                onPmSwitchChanged(VehicleFragment.this, button, pmSwitch2.isChecked());
            }
        });
        // Seat heating follows the same pattern. The current checked state goes to
        // confirmSeatHeat, which asks for the opposite state when authentication succeeds.
        getCachedView(R.id.hotSwitchCover).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Switch hotSwitch = (Switch) VehicleFragment.this.getCachedView(R.id.hotSwitch);
                CompoundButton button = (CompoundButton) hotSwitch;
                Switch hotSwitch2 = (Switch) VehicleFragment.this.getCachedView(R.id.hotSwitch);
                onSeatHeatSwitchChanged(VehicleFragment.this, button, hotSwitch2.isChecked());
            }
        });
        ((LinearLayout) getCachedView(R.id.warningLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onExceptionClick(VehicleFragment.this);
            }
        });
    }

    /**
     * Forward geocoding is never requested here, so this callback has nothing to do; only reverse
     * results are used.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * Receives the reverse-geocode result started in updateLocation. Code 1000 counts as success
     * and shows the formatted address, falling back to a fixed placeholder when the address is
     * null or empty. Any other code shows the not-found text. Results arrive asynchronously, so a
     * late reply can overwrite text written by a newer condition update.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        String str;
        if(rCode == 1000) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            str = address.getFormatAddress();
            TextView locationTv = (TextView) getCachedView(R.id.locationTv);
            CharSequence addressText = str;
            locationTv.setText(com.blankj.utilcode.util.StringUtils.isEmpty(addressText) ? "未知位置" : addressText);
        } else {
            TextView locationTv2 = (TextView) getCachedView(R.id.locationTv);
            str = "未获取到位置...";
            locationTv2.setText(str);
        }
    }

    /**
     * Attaches every observer with this fragment as lifecycle owner. Updates therefore pause while
     * the fragment is inactive, and each LiveData delivers its latest value when observation
     * resumes.
     */
    @Override
    public void loadData() {
        LifecycleOwner owner = (LifecycleOwner) this;
        this.getViewModel().getVehicleData().observe(owner, new Observer<Vehicle>() {
            @Override
            public final void onChanged(final Vehicle item) {
                // Shows the plate number. A null vehicle or a null plate clears the field to an
                // empty string.
                CustomFontTextView vehicleCountTv = (CustomFontTextView) getCachedView(R.id.vehicleCountTv);
                String str;
                if (item == null || (str = item.getPlate()) == null) {
                    str = "";
                }
                vehicleCountTv.setText(str);
            }
        });
        this.getViewModel().getVehicleConditionData().observe(owner, new Observer<VehicleCondition>() {
            @Override
            public final void onChanged(final VehicleCondition item) {
                // The fuel bar and fuel text are visible only when the running mode equals MIXED.
                // For any other mode, or a null condition, they are GONE but are still updated
                // below.
                ProgressBar oilBar = (ProgressBar) getCachedView(R.id.oilBar);
                AirConditionStatus status = null;
                boolean mixed = Objects.equals(item != null ? (Object) item.getRunningMode() : null, "MIXED");
                boolean pmDefault = false;
                oilBar.setVisibility(mixed ? 0 : 8);
                TextView oilEnduranceTv = (TextView) getCachedView(R.id.oilEnduranceTv);
                oilEnduranceTv.setVisibility(Objects.equals(item != null ? (Object) item.getRunningMode() : null, "MIXED") ? 0 : 8);

                ProgressBar oilBar2 = (ProgressBar) getCachedView(R.id.oilBar);
                Double fuelLevel;
                int fuelProgress;
                // The fuel level is truncated to int for the bar, so 35.9 shows as 35. A null
                // level becomes 0.
                if (item != null && (fuelLevel = item.getFuelLevel()) != null) {
                    fuelProgress = (int) fuelLevel.doubleValue();
                } else {
                    fuelProgress = 0;
                }
                oilBar2.setProgress(fuelProgress);
                ProgressBar oilBar3 = (ProgressBar) getCachedView(R.id.oilBar);
                Double fuelLevel2;
                Integer fuelPercent;
                if (item != null && (fuelLevel2 = item.getFuelLevel()) != null) {
                    fuelPercent = (int) fuelLevel2.doubleValue();
                } else {
                    fuelPercent = null;
                }
                // Colour bands are 0 to 20 red, 21 to 40 yellow and anything else green. For
                // example, 20 gives red, 21 yellow and 41 green. A null level leaves fuelPercent
                // null, which matches neither band, so it gets green while the bar and the text
                // both read 0.
                IntRange in1 = new IntRange(0, 20);
                Drawable oilDrawable;
                if (fuelPercent != null && in1.contains(fuelPercent.intValue())) {
                    oilDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.progress_vehicle_red, null);
                } else {
                    IntRange in2 = new IntRange(21, 40);
                    oilDrawable = fuelPercent != null && in2.contains(fuelPercent.intValue())
                            ? ResourcesCompat.getDrawable(getResources(), R.drawable.progress_vehicle_yellow, null)
                            : ResourcesCompat.getDrawable(getResources(), R.drawable.progress_vehicle_green, null);
                }
                oilBar3.setProgressDrawable(oilDrawable);
                TextView oilEnduranceTv2 = (TextView) getCachedView(R.id.oilEnduranceTv);
                Object[] oilArgs = new Object[1];
                Double fuelLevel3;
                Integer fuelValue;
                if (item != null && (fuelLevel3 = item.getFuelLevel()) != null) {
                    fuelValue = (int) fuelLevel3.doubleValue();
                } else {
                    fuelValue = 0;
                }
                oilArgs[0] = fuelValue;
                // The fuel text shows the same truncated value as the bar, and 0 when the level is
                // unknown.
                oilEnduranceTv2.setText((CharSequence) StringUtils.format("剩余油量: %s%%", oilArgs));

                // Battery state of charge follows the same rules as fuel: a truncated value for
                // the bar, the same 0 to 20 and 21 to 40 colour bands, and a null value shown as 0
                // with a green bar.
                ProgressBar batteryBar2 = (ProgressBar) getCachedView(R.id.batteryBar);
                Double soc;
                int socProgress;
                if (item != null && (soc = item.getSoc()) != null) {
                    socProgress = (int) soc.doubleValue();
                } else {
                    socProgress = 0;
                }
                batteryBar2.setProgress(socProgress);
                ProgressBar batteryBar3 = (ProgressBar) getCachedView(R.id.batteryBar);
                Double soc2;
                Integer socPercent;
                if (item != null && (soc2 = item.getSoc()) != null) {
                    socPercent = (int) soc2.doubleValue();
                } else {
                    socPercent = null;
                }
                IntRange in3 = new IntRange(0, 20);
                Drawable batteryDrawable;
                if (socPercent != null && in3.contains(socPercent.intValue())) {
                    batteryDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.progress_vehicle_red, null);
                } else {
                    IntRange in4 = new IntRange(21, 40);
                    batteryDrawable = socPercent != null && in4.contains(socPercent.intValue())
                            ? ResourcesCompat.getDrawable(getResources(), R.drawable.progress_vehicle_yellow, null)
                            : ResourcesCompat.getDrawable(getResources(), R.drawable.progress_vehicle_green, null);
                }
                batteryBar3.setProgressDrawable(batteryDrawable);
                TextView batteryEnduranceTv2 = (TextView) getCachedView(R.id.batteryEnduranceTv);
                Object[] batteryArgs = new Object[1];
                Double soc3;
                Integer socValue;
                if (item != null && (soc3 = item.getSoc()) != null) {
                    socValue = (int) soc3.doubleValue();
                } else {
                    socValue = 0;
                }
                batteryArgs[0] = socValue;
                batteryEnduranceTv2.setText((CharSequence) StringUtils.format("剩余电量: %d%%", batteryArgs));

                TextView distanceToEmptyTv2 = (TextView) getCachedView(R.id.distanceToEmptyTv);
                Double distanceToEmpty;
                String s2;
                // Updates the unit label once the value is formatted
                Function1<Boolean, Unit> unitCallback = new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean tenThousand) {
                        TextView distanceToEmptyPunTv = (TextView) getCachedView(R.id.distanceToEmptyPunTv);
                        distanceToEmptyPunTv.setText((CharSequence) pickLabel(tenThousand, new Pair<String, String>("km", "万km")));
                        return Unit.INSTANCE;
                    }
                };
                // The range is formatted by formatWithUnit$default, the Kotlin default-argument
                // bridge. unitCallback receives a flag and writes the matching unit label, with
                // true selecting the second label. A null condition, null range or null formatted
                // result shows 0. When the range itself is null the formatter is never called, so
                // the unit label keeps whatever text it had before.
                if (item == null || (distanceToEmpty = item.getDistanceToEmpty()) == null
                        || (s2 = NumberFormatKt.formatWithUnit$default(distanceToEmpty.doubleValue(), 0, unitCallback, 1, null)) == null) {
                    s2 = "0";
                }
                distanceToEmptyTv2.setText((CharSequence) s2);

                ImageView warningIv = (ImageView) getCachedView(R.id.warningIv);
                CharSequence warning = item != null ? item.getWarning() : null;
                // An empty or missing warning gives the green dot and a zero-fault summary line.
                // Any non-empty warning gives the red dot and is shown exactly as received.
                warningIv.setImageResource(warning == null || warning.length() == 0
                        ? R.drawable.icon_dot_green : R.drawable.icon_dot_red);
                CustomFontTextView warningTv2 = (CustomFontTextView) getCachedView(R.id.warningTv);
                CharSequence warning2 = item != null ? item.getWarning() : null;
                warningTv2.setText((CharSequence) (warning2 == null || warning2.length() == 0
                        ? " 车辆：0项异常状态" : item.getWarning()));
                // With no location, the placeholder text is written here and updateLocation(null)
                // only rewires the location click. With a location, updateLocation starts a
                // reverse geocode whose answer replaces the text later.
                if ((item != null ? item.getLocationBean() : null) == null) {
                    TextView locationTv = (TextView) getCachedView(R.id.locationTv);
                    locationTv.setText((CharSequence) "未获取到位置...");
                }
                VehicleFragment.this.updateLocation(item != null ? item.getLocationBean() : null);

                AirConditionStatus airConditionStatus;
                Double interiorTemp;
                if (item != null && (airConditionStatus = item.getAirConditionStatus()) != null) {
                    interiorTemp = airConditionStatus.getInteriorTemp();
                } else {
                    interiorTemp = null;
                }
                // The temperature gets one decimal only when it has a fractional part. For 23.5,
                // 23.5 % 23.0 = 0.5, so formatDecimal(23.5, 1) is used. For 24.0 the remainder is
                // 0, so it prints 24. Exactly 0 fails the second test and prints 0. A missing
                // status or temperature shows the unknown text.
                String inTemp;
                if (interiorTemp != null) {
                    StringBuilder sb = new StringBuilder();
                    double tempValue = interiorTemp;
                    inTemp = sb.append(tempValue % Math.floor(tempValue) != 0.0 && tempValue != 0.0
                            ? NumberUtil.formatDecimal(tempValue, 1) : String.valueOf((int) tempValue))
                            .append("°C").toString();
                } else {
                    inTemp = "未知";
                }
                TextView airconditonTv2 = (TextView) getCachedView(R.id.airconditonTv);
                airconditonTv2.setText((CharSequence) StringUtils.format("车内温度%s", new Object[]{inTemp}));

                // Each of the four body states has three outcomes: null gives an unknown label,
                // true an open or unlocked label, and false a closed or locked label. The four
                // labels are joined with full-width commas into a single status line.
                String doorState = (item == null || item.isDoorLockOpen() == null) ? "车门未知" : (item.isDoorLockOpen().booleanValue()) ? "车门未锁" : "车门已锁";
                String windowState = (item == null || item.isWindowOpen() == null) ? "车窗未知" : (item.isWindowOpen().booleanValue()) ? "车窗未关" : "车窗已关";
                String trunkState = (item == null || item.getTrunkOpenStatus() == null) ? "后备箱未知" : (item.getTrunkOpenStatus().booleanValue()) ? "后备箱未关" : "后备箱已关";
                String sunroofState = (item == null || item.getSunroofOpenStatus() == null) ? "天窗未知" : (item.getSunroofOpenStatus().booleanValue()) ? "天窗未关" : "天窗已关";
                TextView controlTv2 = (TextView) getCachedView(R.id.controlTv);
                Object[] objArr2 = new Object[4];
                objArr2[0] = doorState;
                objArr2[1] = windowState;
                objArr2[2] = trunkState;
                objArr2[3] = sunroofState;
                String format = String.format("%s，%s，%s，%s", Arrays.copyOf(objArr2, objArr2.length));
                controlTv2.setText((CharSequence) format);

                ReservationChargeStatus reservationChargeStatus;
                String bookChargeSts;
                if (item != null && (reservationChargeStatus = item.getReservationChargeStatus()) != null) {
                    bookChargeSts = reservationChargeStatus.getBookChargeSts();
                } else {
                    bookChargeSts = null;
                }
                // Counts as booked only when bookChargeSts equals BOOK_SUCCESS exactly, whereas
                // updateCharge compares the same value ignoring case.
                boolean booked = Objects.equals(bookChargeSts, "BOOK_SUCCESS");
                String startTime;
                // Start and end times are formatted from the reservation timestamps. A missing
                // reservation, or a null formatted value, gives an empty string.
                if (item != null) {
                    ReservationChargeStatus reservationChargeStatus2 = item.getReservationChargeStatus();
                    if (reservationChargeStatus2 != null) {
                        long startTimestamp = reservationChargeStatus2.getStartTimestamp();
                        startTime = DateUtil.formatDateTime(new Date(startTimestamp));
                        if (startTime == null) {
                            startTime = "";
                        }
                    } else {
                        startTime = "";
                    }
                } else {
                    startTime = "";
                }
                String endTime;
                if (item != null) {
                    ReservationChargeStatus reservationChargeStatus3 = item.getReservationChargeStatus();
                    if (reservationChargeStatus3 != null) {
                        long endTimestamp = reservationChargeStatus3.getEndTimestamp();
                        endTime = DateUtil.formatDateTime(new Date(endTimestamp));
                        if (endTime == null) {
                            endTime = "";
                        }
                    } else {
                        endTime = "";
                    }
                } else {
                    endTime = "";
                }
                TextView chargeTv = (TextView) getCachedView(R.id.chargeTv);
                String chargeText;
                // Charging text has four cases. A null charging status gives unknown. True shows
                // the charging label with the time range. False and not booked shows the
                // not-scheduled label. False and booked shows the set label with the time range.
                // With no reservation both times are empty, so only the separator remains.
                if ((item != null ? item.getChargingStatus() : null) == null) {
                    chargeText = "未知";
                } else if (item.getChargingStatus()) {
                    chargeText = new StringBuilder().append("充电中 ").append(startTime).append(" - ").append(endTime).toString();
                } else if (!booked) {
                    chargeText = "未预约";
                } else {
                    chargeText = new StringBuilder().append("已设置 ").append(startTime).append(" - ").append(endTime).toString();
                }
                chargeTv.setText((CharSequence) chargeText);

                // Seat heat defaults to off when the condition or its value is null. The purifier
                // switch uses pmDefault (false) only when the whole condition is null.
                Switch hotSwitch = (Switch) getCachedView(R.id.hotSwitch);
                Boolean seatHeatsStatus;
                boolean seatHeatOn;
                if (item != null && (seatHeatsStatus = item.getSeatHeatsStatus()) != null) {
                    seatHeatOn = seatHeatsStatus;
                } else {
                    seatHeatOn = false;
                }
                hotSwitch.setChecked(seatHeatOn);
                Switch pmSwitch = (Switch) getCachedView(R.id.pmSwitch);
                pmSwitch.setChecked(item != null ? item.getPm25Status() : pmDefault);
                TextView pmTv2 = (TextView) getCachedView(R.id.pmTv);
                String pmText;
                // PM2.5 uses the same fractional-part test as the cabin temperature and appends
                // the μg/m³ unit. A null condition gives the unknown-concentration text.
                if (item == null) {
                    pmText = "PM2.5 未知浓度";
                } else {
                    StringBuilder sb = new StringBuilder().append("PM2.5 ");
                    double interiorPM25 = item.getInteriorPM25();
                    pmText = sb.append(interiorPM25 % Math.floor(interiorPM25) != 0.0 && interiorPM25 != 0.0
                            ? NumberUtil.formatDecimal(interiorPM25, 1) : String.valueOf((int) interiorPM25))
                            .append(" μg/m³").toString();
                }
                pmTv2.setText((CharSequence) pmText);
                // Pushes the same condition into any panels that are open. Each update method
                // returns early if its panel has not been built yet.
                VehicleFragment.this.updateControls(item);
                VehicleFragment.this.updateAirCondition(item != null ? item.getAirConditionStatus() : status);
                VehicleFragment.this.updateCharge(item);
            }
        });
        this.getViewModel().getUseStatusData().observe(owner, new Observer<VehicleUsage>() {
            @Override
            public final void onChanged(final VehicleUsage item) {
                // CHILD_OWN_USE and MASTER_OWN_USE show the stop button with the end-use label,
                // hide the apply controls, enable the four action buttons and return early.
                // CHILD_OTHER_USE, CHILD_UNUSE and MASTER_UNUSE hide the control layout and the
                // stop button and allow applying. MASTER_OTHER_USE also allows applying but keeps
                // the stop button, relabelled to release the other user's use.
                boolean canApply = false;
                if (item != null) {
                    switch (item) {
                        case CHILD_OWN_USE:
                        case MASTER_OWN_USE: {
                            TextView stopUseTv = (TextView) getCachedView(R.id.stopUseTv);
                            stopUseTv.setVisibility(0);
                            TextView stopUseTv2 = (TextView) getCachedView(R.id.stopUseTv);
                            stopUseTv2.setText((CharSequence) "结束使用");
                            ImageView useVehicleBt = (ImageView) getCachedView(R.id.useVehicleBt);
                            useVehicleBt.setVisibility(8);
                            TextView useVehicleTv = (TextView) getCachedView(R.id.useVehicleTv);
                            useVehicleTv.setVisibility(8);
                            ImageView unLockVehicleIv = (ImageView) getCachedView(R.id.unLockVehicleIv);
                            unLockVehicleIv.setEnabled(true);
                            ImageView findVehicleIv = (ImageView) getCachedView(R.id.findVehicleIv);
                            findVehicleIv.setEnabled(true);
                            ImageView lockVehicleIv = (ImageView) getCachedView(R.id.lockVehicleIv);
                            lockVehicleIv.setEnabled(true);
                            ImageView moreControlIv = (ImageView) getCachedView(R.id.moreControlIv);
                            moreControlIv.setEnabled(true);
                            return;
                        }
                        case CHILD_OTHER_USE:
                        case CHILD_UNUSE:
                        case MASTER_UNUSE: {
                            ConstraintLayout controlLayout = (ConstraintLayout) getCachedView(R.id.controlLayout);
                            controlLayout.setVisibility(8);
                            TextView stopUseTv = (TextView) getCachedView(R.id.stopUseTv);
                            stopUseTv.setVisibility(8);
                            canApply = true;
                            break;
                        }
                        case MASTER_OTHER_USE: {
                            ConstraintLayout controlLayout = (ConstraintLayout) getCachedView(R.id.controlLayout);
                            controlLayout.setVisibility(8);
                            TextView stopUseTv2 = (TextView) getCachedView(R.id.stopUseTv);
                            stopUseTv2.setVisibility(0);
                            TextView stopUseTv3 = (TextView) getCachedView(R.id.stopUseTv);
                            stopUseTv3.setText((CharSequence) "解除其使用");
                            canApply = true;
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Reached by every case except the two own-use ones. When applying is not allowed,
                // which covers null and any unlisted state, the control layout, stop button and
                // apply controls are all hidden.
                if (canApply) {
                    ImageView useVehicleBt = (ImageView) getCachedView(R.id.useVehicleBt);
                    useVehicleBt.setVisibility(0);
                    TextView useVehicleTv = (TextView) getCachedView(R.id.useVehicleTv);
                    useVehicleTv.setVisibility(0);
                } else {
                    ConstraintLayout controlLayout = (ConstraintLayout) getCachedView(R.id.controlLayout);
                    controlLayout.setVisibility(8);

                    TextView stopUseTv = (TextView) getCachedView(R.id.stopUseTv);
                    stopUseTv.setVisibility(8);

                    ImageView useVehicleBt = (ImageView) getCachedView(R.id.useVehicleBt);
                    useVehicleBt.setVisibility(8);

                    TextView useVehicleTv = (TextView) getCachedView(R.id.useVehicleTv);
                    useVehicleTv.setVisibility(8);
                }
                // Disabled for every state that is not own use, so the lock, unlock, find and
                // more-control buttons are clickable only in the two own-use states.
                ImageView unLockVehicleIv22 = (ImageView) getCachedView(R.id.unLockVehicleIv);
                unLockVehicleIv22.setEnabled(false);
                ImageView findVehicleIv22 = (ImageView) getCachedView(R.id.findVehicleIv);
                findVehicleIv22.setEnabled(false);
                ImageView lockVehicleIv22 = (ImageView) getCachedView(R.id.lockVehicleIv);
                lockVehicleIv22.setEnabled(false);
                ImageView moreControlIv22 = (ImageView) getCachedView(R.id.moreControlIv);
                moreControlIv22.setEnabled(false);
            }
        });
        this.getViewModel().getTempDriverData().observe(owner, new Observer<VehicleViewModel.TempDriver>() {
            @Override
            public final void onChanged(final VehicleViewModel.TempDriver item) {
                // Compares the driver's user UUID with that of the driver held in UserSession. A
                // different value shows the driver's real name, or an empty string if null,
                // followed by the in-use text. Equal values, including both being null, show the
                // self text. A null item shows the nobody-using text.
                TextView userTv;
                String text;
                if (item != null) {
                    String driverUUID = item.getUserUUID();
                    User user = UserSession.getUser();
                    Driver driver;
                    String userUUID;
                    if (user != null && (driver = user.getDriver()) != null) {
                        userUUID = driver.getUserUUID();
                    } else {
                        userUUID = null;
                    }
                    if (!Objects.equals(driverUUID, userUUID)) {
                        TextView userTv2 = (TextView) getCachedView(R.id.userTv);
                        String userName = item.getRealName();
                        userTv2.setText((CharSequence) new StringBuilder().append(userName == null ? "" : userName)
                                .append(" 正在使用车辆").toString());
                        return;
                    }
                    userTv = (TextView) getCachedView(R.id.userTv);
                    text = "本人 正在使用车辆";
                } else {
                    userTv = (TextView) getCachedView(R.id.userTv);
                    text = "当前无人使用车辆";
                }
                userTv.setText((CharSequence) text);
            }
        });
        this.getViewModel().getPageStateData().observe(owner, new Observer<PageState>() {
            @Override
            public final void onChanged(final PageState item) {
                // LOADING, EMPTY and ERROR keep the empty view visible and change only the refresh
                // label. Any other state, and null, hides the empty view so the content shows.
                if (item != null) {
                    switch (item) {
                        case LOADING: {
                            FrameLayout emptyView = (FrameLayout) getCachedView(R.id.emptyView);
                            emptyView.setVisibility(0);
                            TextView refreshBt = (TextView) getCachedView(R.id.refreshBt);
                            refreshBt.setText((CharSequence) "加载中...");
                            return;
                        }
                        case EMPTY: {
                            FrameLayout emptyView2 = (FrameLayout) getCachedView(R.id.emptyView);
                            emptyView2.setVisibility(0);
                            TextView refreshBt2 = (TextView) getCachedView(R.id.refreshBt);
                            refreshBt2.setText((CharSequence) "暂无数据...");
                            return;
                        }
                        case ERROR: {
                            FrameLayout emptyView3 = (FrameLayout) getCachedView(R.id.emptyView);
                            emptyView3.setVisibility(0);
                            TextView refreshBt3 = (TextView) getCachedView(R.id.refreshBt);
                            refreshBt3.setText((CharSequence) "网络异常...");
                            return;
                        }
                        default:
                            break;
                    }
                }
                FrameLayout emptyView5 = (FrameLayout) getCachedView(R.id.emptyView);
                emptyView5.setVisibility(8);
            }
        });
        this.getViewModel().getOperationStateData().observe(owner, new Observer<PushState>() {
            @Override
            public final void onChanged(final PushState pushState) {
                // Only PUSHING shows the loading overlay. Every other state, including null,
                // dismisses it.
                if (pushState != null) {
                    switch (pushState) {
                        case PUSHING:
                            VehicleFragment.this.showLoading();
                            return;
                        default:
                            break;
                    }
                }
                VehicleFragment.this.dismissLoading();
            }
        });
        this.getViewModel().getSliderValueData().observe(owner, new Observer<Integer>() {
            @Override
            public final void onChanged(final Integer seconds) {
                // A value of -1 means the apply cooldown is over, so the apply button is enabled
                // with its normal label. Any other value, null included, disables the button and
                // shows the number in colour through Html.fromHtml before the retry suffix. For
                // example, 5 shows a coloured 5 followed by the suffix.
                if (seconds == null || seconds.intValue() != -1) {
                    ImageView useVehicleBt2 = (ImageView) getCachedView(R.id.useVehicleBt);
                    useVehicleBt2.setEnabled(false);
                    TextView useVehicleTv = (TextView) getCachedView(R.id.useVehicleTv);
                    useVehicleTv.setText((CharSequence) Html.fromHtml("<font color=#27DBF7>" + seconds + "</font> S后重试"));
                } else {
                    ImageView useVehicleBt = (ImageView) getCachedView(R.id.useVehicleBt);
                    useVehicleBt.setEnabled(true);
                    TextView useVehicleTv = (TextView) getCachedView(R.id.useVehicleTv);
                    useVehicleTv.setText((CharSequence) "使用车辆");
                }
            }
        });
        // Login-apply, apply-timeout and login-result events are handled by separate observer
        // classes, each given this fragment.
        this.getViewModel().getApplyDataLiveData().observe(owner, (Observer) new VehicleLoginApplyObserver(this));
        this.getViewModel().getApplyTimeOutData().observe(owner, (Observer) new VehicleLoginApplyTimeOutObserver(this));
        this.getViewModel().getLoginResultData().observe(owner, (Observer) new VehicleLoginResultObserver(this));
        this.getViewModel().getRemoteControlData().observe(owner, new Observer<RemoteControl>() {
            @Override
            public final void onChanged(final RemoteControl item) {
                // Applies one remote-control event to the UI. TIMEOUT re-enables the button, stops
                // its spinner and shows a failure message built from describeCommandState plus a
                // timeout suffix. START always starts the spinner. ERROR only re-enables and
                // leaves the spinner as it is. Any other status is treated as a result and goes to
                // handleRemoteResult.
                if (item != null) {
                    String status = item.getStatus();
                    if (Objects.equals(status, RemoteControl.Companion.getTIMEOUT())) {
                        String subCmd = item.getSubCmd();
                        VehicleFragment.this.setControlEnabled(item.getCmd(), subCmd == null ? "" : subCmd, true);
                        VehicleFragment.this.setControlLoading(item.getCmd(), subCmd == null ? "" : subCmd, false);
                        String message = RemoteControlHelper.describeCommandState(item.getCmd(), item.getSubCmd(), item.getExtraData()) + " 超时";
                        RemoteControlBaseBean remoteControlBaseBean = new RemoteControlBaseBean(message, false);
                        TopMessageBar.getInstance().showMessage(remoteControlBaseBean);
                    } else if (Objects.equals(status, RemoteControl.Companion.getSTART())) {
                        // AIR_CONDITION with subCmd AC_ONOFF disables its control, while
                        // AIR_CONDITION with any other sub-command skips the disabling. Any
                        // non-AIR_CONDITION command, such as LOCK_DOOR, always disables its
                        // button.
                        if (!Objects.equals("AIR_CONDITION", item.getCmd()) || Objects.equals(getAcOnOffCmd(), item.getSubCmd())) {
                            String subCmd = item.getSubCmd();
                            VehicleFragment.this.setControlEnabled(item.getCmd(), subCmd == null ? "" : subCmd, false);
                        }
                        String subCmd = item.getSubCmd();
                        VehicleFragment.this.setControlLoading(item.getCmd(), subCmd == null ? "" : subCmd, true);
                    } else if (Objects.equals(status, RemoteControl.Companion.getERROR())) {
                        if (!Objects.equals("AIR_CONDITION", item.getCmd()) || Objects.equals(getAcOnOffCmd(), item.getSubCmd())) {
                            String subCmd = item.getSubCmd();
                            VehicleFragment.this.setControlEnabled(item.getCmd(), subCmd == null ? "" : subCmd, true);
                        }
                    } else {
                        String subCmd = item.getSubCmd();
                        VehicleFragment.this.handleRemoteResult(item.getCmd(), subCmd == null ? "" : subCmd, item.getExtraData());
                    }
                    // Clearing the value after handling stops a re-attached observer from
                    // replaying the same event, since LiveData hands its latest value to new
                    // observers. The null delivery that follows fails the null check and does
                    // nothing. It runs on the main thread, as setValue requires.
                    getViewModel().getRemoteControlData().setValue((RemoteControl) null);
                }
            }
        });
    }

    /**
     * Flips the control layout between VISIBLE and GONE. Any value other than VISIBLE, including
     * INVISIBLE, turns it VISIBLE.
     */
    private final void toggleControlLayout() {
        ConstraintLayout controlLayout = (ConstraintLayout) getCachedView(R.id.controlLayout);
        ConstraintLayout controlLayout2 = (ConstraintLayout) getCachedView(R.id.controlLayout);
        controlLayout.setVisibility(controlLayout2.getVisibility() == 0 ? 8 : 0);
    }

    /**
     * Builds the body-control dialog on first use and wires its four buttons to listener objects
     * that receive both the dialog and this fragment. It then syncs the dialog with the latest
     * condition, because the observer skips updateControls while the dialog is null. The dialog is
     * shown only when authentication succeeds; a failed or cancelled prompt leaves it built but
     * hidden.
     */
    private final void showVehicleControl() {
        if(this.vehicleControlView == null) {
            Context context1 = (Context) this.getActivity();
            BodyControlDialog bodyControlDialog = new BodyControlDialog(context1);
            bodyControlDialog.getDoorBtn().setOnClickListener((View.OnClickListener) new ControlDoorClickListener(bodyControlDialog, this));
            bodyControlDialog.getWindowBtn().setOnClickListener((View.OnClickListener) new ControlWindowClickListener(bodyControlDialog, this));
            bodyControlDialog.getTrunkBtn().setOnClickListener((View.OnClickListener) new ControlTrunkClickListener(bodyControlDialog, this));
            bodyControlDialog.getDormerBtn().setOnClickListener((View.OnClickListener) new ControlDormerClickListener(bodyControlDialog, this));
            this.vehicleControlView = bodyControlDialog;
            this.updateControls((VehicleCondition) this.getViewModel().getVehicleConditionData().getValue());
        }

        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity) this.getActivity();
        Function2<Boolean, Boolean, Unit> onResult = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if (success) {
                    BodyControlDialog dialog = VehicleFragment.this.vehicleControlView;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, "车身控制", onResult);
    }

    /**
     * Builds the air-conditioning panel once and seeds it from the latest condition. Power comes
     * from isAirConditionOn through CommonUtil.isTrue, the target temperature from setTemp
     * truncated to int, and loading from the boolean that the power-command query returns. Later
     * condition updates change only the power state, through updateAirCondition.
     */
    private final void showAirCondition() {
        if(this.airConditionPanel == null) {
            VehicleCondition vehicleCondition = (VehicleCondition) this.getViewModel().getVehicleConditionData().getValue();
            boolean airOnoffExpectedState = this.getViewModel().sendCommandWithValue("AIR_CONDITION", acOnOffCmd);
            Ref.BooleanRef airPowerState = new Ref.BooleanRef();
            airPowerState.element = false;
            if(vehicleCondition != null) {
                airPowerState.element = CommonUtil.isTrue(vehicleCondition.isAirConditionOn());
            }

            // The target temperature defaults to 26 when there is no condition or status, and 26
            // also replaces any non-positive value. For example, setTemp 22.8 gives 22 and setTemp
            // 0 gives 26.
            Ref.IntRef airTargetTemp = new Ref.IntRef();
            airTargetTemp.element = 26;
            if(vehicleCondition != null) {
                AirConditionStatus airConditionStatus = vehicleCondition.getAirConditionStatus();
                if(airConditionStatus != null) {
                    airTargetTemp.element = (int) airConditionStatus.getSetTemp();
                    if(airTargetTemp.element <= 0) {
                        airTargetTemp.element = 26;
                    }
                }
            }

            Context context = (Context) this.getActivity();
            AirControlDialog airControlDialog = new AirControlDialog(context);
            // The Ref boxes are objects, so ControlPanelCallback holds the same mutable holders
            // that the panel was seeded from.
            airControlDialog.setListener((AirControlDialog.Listener) new ControlPanelCallback(airControlDialog, this, airOnoffExpectedState, airPowerState, airTargetTemp));
            airControlDialog.setLoading(airOnoffExpectedState);
            airControlDialog.setPowerOn(airPowerState.element);
            airControlDialog.setTemperature(airTargetTemp.element);
            this.airConditionPanel = airControlDialog;
        }

        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity) this.getActivity();
        Function2<Boolean, Boolean, Unit> onResult = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if (success) {
                    AirControlDialog airControlDialog = VehicleFragment.this.airConditionPanel;
                    if (airControlDialog != null) {
                        airControlDialog.show();
                    }
                }
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, "空调控制", onResult);
    }

    /**
     * Builds the charging panel once. Unlike the other panels, it is refreshed from the latest
     * condition on every open, and the refresh happens before the authentication prompt.
     */
    private final void showCharge() {
        if(this.chargePanel == null) {
            Context context1 = (Context) this.getActivity();
            ReservationChargeDialog reservationChargeDialog = new ReservationChargeDialog(context1);
            // The cancel-reservation and stop-charge buttons both call cancelScheduleCharge.
            reservationChargeDialog.setCancelReserveListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    getViewModel().cancelScheduleCharge();
                }
            });
            reservationChargeDialog.setSaveReserveListener((View.OnClickListener) new BookingTimeClickListener(reservationChargeDialog, this));
            reservationChargeDialog.setStopChargeListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    getViewModel().cancelScheduleCharge();
                }
            });
            // The delay-stop picker schedules charging from the current time to the chosen time,
            // both passed in epoch milliseconds.
            reservationChargeDialog.setDelayStopListener(new ReservationChargeDialog.OnReserveTimeListener() {
                @Override
                public final void onTimeSelected(Calendar date) {
                    Calendar now = Calendar.getInstance();
                    VehicleViewModel viewModel = getViewModel();
                    long nowMillis = now.getTimeInMillis();
                    viewModel.scheduleCharge(nowMillis, date.getTimeInMillis());
                }
            });
            this.chargePanel = reservationChargeDialog;
        }

        this.updateCharge((VehicleCondition) this.getViewModel().getVehicleConditionData().getValue());
        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity) this.getActivity();
        Function2<Boolean, Boolean, Unit> onResult = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if (success) {
                    ReservationChargeDialog dialog = VehicleFragment.this.chargePanel;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, "充电管理", onResult);
    }

    /**
     * Syncs the four body-control buttons with a condition, and does nothing without a condition
     * or before the dialog is built. For each button it asks the view model whether either
     * direction of its command returns true, shows loading and disables the button while that
     * holds, then sets the on state and action label from the matching status. A null status only
     * logs an error and leaves the previous state and label.
     */
    private final void updateControls(VehicleCondition item) {
        if(item != null && this.vehicleControlView != null) {
            BodyControlDialog control = this.vehicleControlView;
            if(control != null) {
                VerticalControlBtn control2 = control.getDoorBtn();
                if(control2 != null) {
                    // Checks lock first and unlock second. The second query runs only when the
                    // first returns false, so the button loads if either one returns true.
                    boolean state_true = getViewModel().sendCommand("LOCK_DOOR");
                    if (!state_true)
                        state_true = getViewModel().sendCommand("UNLOCK_DOOR");
                    control2.setLoading(state_true);
                    control2.setEnabled(!state_true);
                    Boolean doorLockOpen = item.isDoorLockOpen();
                    if (doorLockOpen != null) {
                        control2.setOn(doorLockOpen);
                        // The label names the action that reverses the current state, so an
                        // unlocked door offers locking. The window, trunk and skylight buttons
                        // below follow the same rule.
                        control2.setName(doorLockOpen.booleanValue() ? "锁车门" : "解锁车门");
                    } else {
                        com.blankj.utilcode.util.LogUtils.e("不支持车门状态或者未获取到");
                    }
                }
            }
            control = this.vehicleControlView;
            if(control != null) {
                VerticalControlBtn control3 = control.getWindowBtn();
                if(control3 != null) {
                    boolean state_true2 = getViewModel().sendCommandWithValue("CONTROL_WIN", "CLOSE_WINDOW");
                    if(!state_true2)
                        state_true2 = getViewModel().sendCommandWithValue("CONTROL_WIN", "OPEN_WINDOW");

                    control3.setLoading(state_true2);
                    control3.setEnabled(!state_true2);
                    Boolean windowOpen = item.isWindowOpen();
                    if (windowOpen != null) {
                        control3.setOn(windowOpen);
                        control3.setName(windowOpen.booleanValue() ? "关车窗" : "开车窗");
                    } else {
                        com.blankj.utilcode.util.LogUtils.e("不支持车窗状态或者没有获取到");
                    }
                }
            }
            control = this.vehicleControlView;
            if(control != null) {
                VerticalControlBtn control4 = control.getTrunkBtn();
                if(control4 != null) {
                    boolean state_true3 = getViewModel().sendCommand("LOCK_TRUNK");
                    if(!state_true3)
                        state_true3 = getViewModel().sendCommand("UNLOCK_TRUNK");

                    control4.setLoading(state_true3);
                    control4.setEnabled(!state_true3);
                    if (item.getTrunkOpenStatus() != null) {
                        control4.setOn(item.getTrunkOpenStatus());
                        control4.setName(item.getTrunkOpenStatus().booleanValue() ? "关后备箱" : "开后备箱");
                    } else {
                        com.blankj.utilcode.util.LogUtils.e("不支持后备箱状态或者没有获取到");
                    }
                }
            }

            control = this.vehicleControlView;
            if(control != null) {
                VerticalControlBtn control5 = control.getDormerBtn();
                if(control5 != null) {
                    boolean state_true4 = getViewModel().sendCommandWithValue("CONTROL_WIN", "CLOSE_SKYLIGHT");
                    if(!state_true4)
                        state_true4 = getViewModel().sendCommandWithValue("CONTROL_WIN", "OPEN_SKYLIGHT");

                    control5.setLoading(state_true4);
                    control5.setEnabled(!state_true4);
                    if (item.getSunroofOpenStatus() != null) {
                        control5.setOn(item.getSunroofOpenStatus());
                        control5.setName(item.getSunroofOpenStatus().booleanValue() ? "关天窗" : "开天窗");
                    } else {
                        com.blankj.utilcode.util.LogUtils.e("不支持天窗状态或者没有获取到");
                    }

                }
            }
        }
    }

    /**
     * Copies the charging state into the charging panel, and is skipped without a condition or
     * before the panel exists. With a reservation, booked is a case-insensitive BOOK_SUCCESS match
     * and the ratio is soc / 100, so soc 80.0 gives 0.8 and a null soc gives 0. Without one,
     * booked is false and every timestamp and duration is 0. The end timestamp also feeds
     * setRemainTime.
     */
    private final void updateCharge(VehicleCondition condition) {
        if (condition != null && this.chargePanel != null) {
            ReservationChargeStatus reservationChargeStatus = condition.getReservationChargeStatus();
            float chargeRatio = 0.0F;
            long endTimestamp = 0L;
            long timeToFullyCharged;
            boolean booked;
            long startTimestamp;
            if (reservationChargeStatus != null) {
                booked = StringsKt.equals("BOOK_SUCCESS", reservationChargeStatus.getBookChargeSts(), true);
                Double soc = condition.getSoc();
                if (soc != null) {
                    chargeRatio = (float) soc.doubleValue();
                }
                chargeRatio /= (float) 100;
                timeToFullyCharged = reservationChargeStatus.getTimeToFullyCharged();
                startTimestamp = reservationChargeStatus.getStartTimestamp();
                endTimestamp = reservationChargeStatus.getEndTimestamp();
            } else {
                timeToFullyCharged = 0L;
                startTimestamp = 0L;
                booked = false;
            }
            boolean chargingStatus = CommonUtil.isTrue(condition.getChargingStatus());
            ReservationChargeDialog chargePanel = this.chargePanel;
            if (chargePanel != null) {
                chargePanel.setCharging(chargingStatus).setSchedule(booked, startTimestamp, endTimestamp).setChargeRatio(chargeRatio).setRemainTime(endTimestamp).setChargedDuration(timeToFullyCharged);
                // Spinner rules: a pending on request spins only the delay-stop control, a pending
                // off request spins only the stop control, and with neither pending both stop.
                if (this.getViewModel().sendCommandWithValue("SCHEDULE_CHARGE", "on")) {
                    chargePanel.setDelayStopLoading(true);
                } else {
                    if (this.getViewModel().sendCommandWithValue("SCHEDULE_CHARGE", "off")) {
                        chargePanel.setStopLoading(true);
                        chargePanel.setDelayStopLoading(false);
                        // Returning here skips the final setStopLoading(false), so the cancel
                        // spinner stays on while "off" is pending.
                        return;
                    }
                    chargePanel.setDelayStopLoading(false);
                }
                chargePanel.setStopLoading(false);
            }
        }
    }

    /**
     * checked is the switch state before the action. True prompts to turn heating off and, on
     * success, sends false through setRemoteSwitch. A failed or cancelled prompt sets the switch
     * back to checked so it keeps showing the car's last known state.
     */
    private final void confirmSeatHeat(final CompoundButton button, final boolean checked) {
        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity)this.getActivity();
        Function2<Boolean, Boolean, Unit> m3 = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if(success) {
                    VehicleFragment.this.getViewModel().setRemoteSwitch(!checked);
                } else {
                    button.setChecked(checked);
                }
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, checked ? "关闭座椅加热" : "打开座椅加热", m3);
    }

    /**
     * With no location, clicking the location row opens the location screen without coordinates.
     * Otherwise the GPS coordinate is converted with CoordinateUtils.convertFromGps and a reverse
     * geocode is started within a 200 m radius of the converted point. The click then passes that
     * converted point under the LatLng key. Each call replaces the click listener, so the row
     * always opens the latest position.
     */
    private final void updateLocation(Location locationBean) {
        if(locationBean == null) {
            ((ConstraintLayout) getCachedView(R.id.locationLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent locationIntent = new Intent((Context) VehicleFragment.this.getActivity(), VehicleLocationActivity.class);
                    VehicleFragment.this.startActivity(locationIntent);
                }
            });
        } else {
            final LatLng igrs = CoordinateUtils.convertFromGps(this.getContext(), new LatLng(locationBean.getLatitude(), locationBean.getLongitude()));
            // The latLonType argument names the coordinate system of the query point, and the AMap
            // value is used because the point was already converted.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(igrs.latitude, igrs.longitude), 200.0F, "autonavi");
            GeocodeSearch geocoderSearch = this.geocoderSearch;
            geocoderSearch.getFromLocationAsyn(query);
            ((ConstraintLayout) getCachedView(R.id.locationLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent locationIntent = new Intent((Context) VehicleFragment.this.getActivity(), VehicleLocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("LatLng", new LatLng(igrs.latitude, igrs.longitude));
                    locationIntent.putExtras(bundle);
                    VehicleFragment.this.startActivity(locationIntent);
                }
            });
        }
    }

    /**
     * Opens the dialer prefilled with the number. ACTION_DIAL only fills in the number and does
     * not place the call.
     */
    public final void dialPhone(final String telPhone) {
        this.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telPhone)));
    }

    /**
     * Applies only the power state. getOnOff is boxed and passed through CommonUtil.isTrue.
     * Nothing happens for a null status or before the panel exists.
     */
    private final void updateAirCondition(final AirConditionStatus status) {
        if(status != null) {
            AirControlDialog airConditionPanel1 = this.airConditionPanel;
            if(airConditionPanel1 != null) {
                airConditionPanel1.setPowerOn(CommonUtil.isTrue(Boolean.valueOf(status.getOnOff())));
            }
        }
    }

    /**
     * Authenticates, then asks the view model to apply for the current vehicle. A failed or
     * cancelled prompt does nothing.
     */
    private final void applyUseVehicle() {
        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity)this.getActivity();
        Function2<Boolean, Boolean, Unit> m3 = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if(success)
                    getViewModel().applyCurrentVehicle();
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, "申请使用车辆", m3);
    }

    /**
     * Authenticates, then asks the view model to stop using the vehicle. A failed or cancelled
     * prompt does nothing.
     */
    private final void confirmStopUse() {
        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity)this.getActivity();
        Function2<Boolean, Boolean, Unit> m3 = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if(success)
                    getViewModel().stopUseVehicle();
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, "停止使用车辆", m3);
    }

    static {
        // Runs once at class load. It sets the AC power sub-command and the delay, records the
        // reflected viewModel property and creates the Companion instance.
        acOnOffCmd = "AC_ONOFF";
        delayMillis = 2000;
        delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VehicleFragment.class), "viewModel", "getViewModel()Lcom/jallaza/owner/ui/fragment/VehicleViewModel;"))};
        Companion = new Companion(null);
        VehicleFragment.acOnOffCmd = "AC_ONOFF";
        VehicleFragment.delayMillis = 2000;
    }

    /**
     * Opens the remote operation history for the current vehicle. It passes the vehicle UUID under
     * KEY_VEHICLE_UUID, or an empty string when the vehicle or its UUID is missing.
     */
    private final void startRecordActivity() {
        Intent recordIntent = new Intent((Context)this.getActivity(), RemoteOprHistoryActivity.class);
        Vehicle vehicle = (Vehicle)this.getViewModel().getVehicleData().getValue();
        String vehicleUUID = ((vehicle == null)||(vehicle.getVehicleUUID() == null) ) ?"":vehicle.getVehicleUUID();
        recordIntent.putExtra("KEY_VEHICLE_UUID", vehicleUUID);
        this.startActivity(recordIntent);
    }

    /**
     * Passes the UUID and VIN, each empty when missing, plus the latest condition as a
     * Serializable extra. That extra is null if no condition has arrived yet.
     */
    private final void startExceptionActivity() {
        Intent exceptionIntent = new Intent((Context)this.getActivity(), VehicleExceptionActivity.class);
        Vehicle vehicle = (Vehicle)this.getViewModel().getVehicleData().getValue();
        String vehicleUUID = ((vehicle == null)||(vehicle.getVehicleUUID() == null) ) ?"":vehicle.getVehicleUUID();
        exceptionIntent.putExtra("KEY_VEHICLE_UUID", vehicleUUID);
        Vehicle vehicle1 = (Vehicle)this.getViewModel().getVehicleData().getValue();
        String vin = ((vehicle1 == null)||(vehicle1.getVin() == null) ) ?"":vehicle1.getVin();
        exceptionIntent.putExtra("KEY_VEHICLE_VIN", vin);
        exceptionIntent.putExtra("KEY_VEHICLE_REAL_TIME", ((Serializable)this.getViewModel().getVehicleConditionData().getValue()));
        this.startActivity(exceptionIntent);
    }

    /**
     * Explains why the call permission was refused. OK opens this app's system settings through
     * AppSettingsHelper, and Cancel uses the shared DialogDismissClickListener.instance.
     */
    private final void showPermissionDeniedDialog() {
        new AlertDialog.Builder((Context) getActivity())
                .setMessage((CharSequence) getString(R.string.permission_call_phone))
                .setPositiveButton((CharSequence) "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Activity activity = (Activity) VehicleFragment.this.getActivity();
                        AppSettingsHelper.openAppSettings(activity);
                    }
                })
                .setNegativeButton((CharSequence) "Cancel", (DialogInterface.OnClickListener) DialogDismissClickListener.instance)
                .show();
    }

    /**
     * Denial and never-ask-again both lead to the same settings dialog.
     */
    public final void onCallPhoneDenied() {
        showPermissionDeniedDialog();
    }

    public final void onCallPhoneNeverAskAgain() {
        showPermissionDeniedDialog();
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets the base class handle the result first, then hands this fragment, the request code
        // and the grant results to VehiclePermissionHelper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VehiclePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * The unlock path calls setRemoteMode(false) on success, while confirmLock calls it with true.
     * A failed or cancelled prompt sends nothing.
     */
    private final void confirmUnlock() {
        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity)this.getActivity();
        Function2<Boolean, Boolean, Unit> m3 = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if(success)
                    getViewModel().setRemoteMode(false);
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, "开车门锁", m3);
    }

    private final void confirmLock() {
        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity)this.getActivity();
        Function2<Boolean, Boolean, Unit> m3 = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if(success)
                    getViewModel().setRemoteMode(true);
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, "关车门锁", m3);
    }

    /**
     * Ends the pending state of the control that sent the command and requests fresh real-time
     * data. If a result body is present, it shows a message made of the command description and a
     * success or failure word. SUCCESS or BOOK_SUCCESS, ignoring case, counts as success, so
     * book_success succeeds and FAILED fails. A non-null result of any other type throws
     * ClassCastException at the cast.
     */
    private final void handleRemoteResult(final String cmd, final String subCmdKey, final Object resultObject) {
        this.setControlEnabled(cmd, subCmdKey != null ? subCmdKey : "", true);
        this.setControlLoading(cmd, subCmdKey == null ? "" : subCmdKey, false);
        this.getViewModel().getVehicleRealTime();
        if (resultObject == null)
            return;
        MqttRemoteControlRespBody body = (MqttRemoteControlRespBody) resultObject;
        // component4 and component5 are the Kotlin data-class component accessors; here they give
        // the command parameters and the status string.
        CmdParam cmdParam = body.component4();
        String str3 = body.component5();
        boolean isSuccess;
        if (!StringsKt.equals("SUCCESS", str3, true) && !StringsKt.equals("BOOK_SUCCESS", str3, true)) {
            isSuccess = false;
        } else {
            isSuccess = true;
        }
        String message = StringUtils.format("%s %s", RemoteControlHelper.commandDescription(cmdParam), isSuccess ? "成功" : "失败");
        RemoteControlBaseBean remoteControlBaseBean = new RemoteControlBaseBean(message, isSuccess);
        TopMessageBar.getInstance().showMessage(remoteControlBaseBean);
    }

    /**
     * Enables or disables the view that findControlView maps to. Commands with no mapped view do
     * nothing.
     */
    private final void setControlEnabled(final String cmd, final String subCmd, final boolean boolean1) {
        View control = this.findControlView(cmd, subCmd);
        if(control != null) {

            control.setEnabled(boolean1);
        }

    }

    /**
     * Spins the mapped view only if it is a LoadingView. AC power (AIR_CONDITION with acOnOffCmd,
     * matched case-sensitively) drives the AC panel's loading instead. SCHEDULE_CHARGE, matched
     * ignoring case, drives the charging panel: sub-command on spins the delay-stop control and
     * any other sub-command spins the stop control.
     */
    private final void setControlLoading(final String cmd, final String subCmd, final boolean loading) {
        View control = this.findControlView(cmd, subCmd);
        if(control instanceof LoadingView) {
            ((LoadingView)control).setLoading(loading);
        }

        if((TextUtils.equals("AIR_CONDITION", cmd)) && (TextUtils.equals(VehicleFragment.acOnOffCmd, subCmd))) {
            AirControlDialog airConditionPanel = this.airConditionPanel;
            if(airConditionPanel != null) {
                airConditionPanel.setLoading(loading);
            }
        }
        else if(StringsKt.equals("SCHEDULE_CHARGE", cmd, true)) {
            ReservationChargeDialog chargePanel = this.chargePanel;
            if(chargePanel != null) {
                if(StringsKt.equals("on", subCmd, true)) {
                    chargePanel.setDelayStopLoading(loading);
                } else {
                    chargePanel.setStopLoading(loading);
                }
            }
        }

    }

    /**
     * Authenticates, then asks the view model to find the vehicle. A failed or cancelled prompt
     * does nothing.
     */
    private final void confirmFindVehicle() {
        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity)this.getActivity();
        Function2<Boolean, Boolean, Unit> m3 = new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success, Boolean cancel) {
                if(success) {
                    getViewModel().findVehicle();
                }
                return Unit.INSTANCE;
            }
        };
        authManager.authenticate(activity, "一键寻车", m3);
    }

    /**
     * Works like confirmSeatHeat for the purifier. Success sends setRemoteFeature with the
     * opposite of checked, and failure restores the switch to checked.
     */
    private final void confirmPurifier(final CompoundButton button, final boolean checked) {
        FingerprintAuth authManager = this.authManager;
        Activity activity = (Activity)this.getActivity();
        authManager.authenticate(activity, checked ? "关闭空气净化器" : "打开空气净化器", new Function2<Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean confirm, Boolean cancel) {
                if(confirm) {
                    getViewModel().setRemoteFeature(!checked);
                } else {
                    button.setChecked(checked);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Static bridges that forward their arguments unchanged to the matching private member of the
     * given fragment, so code outside the class can reach those members.
     */
    public static final void onPmSwitchChanged(VehicleFragment fragment, CompoundButton switchView, boolean isChecked) {
        fragment.confirmPurifier(switchView, isChecked);
    }

    public static final void onSeatHeatSwitchChanged(VehicleFragment fragment, CompoundButton switchView, boolean isChecked) {
        fragment.confirmSeatHeat(switchView, isChecked);
    }

    public static final void onFindVehicleClick(VehicleFragment fragment) {
        fragment.confirmFindVehicle();
    }

    public static final void onUnlockDoorClick(VehicleFragment fragment) {
        fragment.confirmUnlock();
    }

    public static final void onLockDoorClick(VehicleFragment fragment) {
        fragment.confirmLock();
    }

    public static final void onMoreControlClick(VehicleFragment fragment) {
        fragment.toggleControlLayout();
    }

    public static final void onVehicleControlClick(VehicleFragment fragment) {
        fragment.showVehicleControl();
    }

    public static final void onRecordClick(VehicleFragment fragment) {
        fragment.startRecordActivity();
    }

    public static final void onAirConditionClick(VehicleFragment fragment) {
        fragment.showAirCondition();
    }

    public static final void onChargeClick(VehicleFragment fragment) {
        fragment.showCharge();
    }

    public static final void onExceptionClick(VehicleFragment fragment) {
        fragment.startExceptionActivity();
    }

    public static final void onApplyVehicleClick(VehicleFragment fragment) {
        fragment.applyUseVehicle();
    }

    public static final void onStopUseClick(VehicleFragment fragment) {
        fragment.confirmStopUse();
    }

    /**
     * Bridges into the update and remote-result methods. Like their private targets, they need a
     * live view wherever those targets touch views.
     */
    public static final void applyLocation(final VehicleFragment fragment, final Location locationBean) {
        fragment.updateLocation(locationBean);
    }

    public static final void applyAirConditionStatus(final VehicleFragment fragment, final AirConditionStatus airConditionStatus) {
        fragment.updateAirCondition(airConditionStatus);
    }

    public static final void applyCondition(final VehicleFragment fragment, final VehicleCondition vehicleCondition) {
        fragment.updateControls(vehicleCondition);
    }

    public static final void applyCharge(final VehicleFragment fragment, final VehicleCondition vehicleCondition) {
        fragment.updateCharge(vehicleCondition);
    }

    public static final void applyRemoteResult(final VehicleFragment fragment, final String s, final String s2, final Object o) {
        fragment.handleRemoteResult(s, s2, o);
    }

    public static final void applySetEnabled(final VehicleFragment fragment, final String s, final String s2, final boolean b) {
        fragment.setControlEnabled(s, s2, b);
    }

    public static final void applyLoading(final VehicleFragment fragment, final String s, final String s2, final boolean b) {
        fragment.setControlLoading(s, s2, b);
    }

    public static final String labelFor(final VehicleFragment fragment, final boolean on, final Pair<String, String> labels) {
        return fragment.pickLabel(on, labels);
    }

    /**
     * Bridges for the view model and for the stored dialogs and task. These setters are the only
     * writes to pendingDialog, controlDialog and pendingTask.
     */
    public static final VehicleViewModel getViewModelOf(final VehicleFragment fragment) {
        return fragment.getViewModel();
    }

    public static final ConfirmDialog getPendingDialog(final VehicleFragment fragment) {
        return fragment.pendingDialog;
    }

    public static final void setPendingDialog(final VehicleFragment fragment, final ConfirmDialog dialog) {
        fragment.pendingDialog = dialog;
    }

    public static final ConfirmDialog getControlDialog(final VehicleFragment fragment) {
        return fragment.controlDialog;
    }

    public static final void setControlDialog(final VehicleFragment fragment, final ConfirmDialog dialog) {
        fragment.controlDialog = dialog;
    }

    public static final CancelableRunnable getPendingTask(final VehicleFragment fragment) {
        return fragment.pendingTask;
    }

    public static final void setPendingTask(final VehicleFragment fragment, final CancelableRunnable task) {
        fragment.pendingTask = task;
    }

    /**
     * The panel getters return null until the matching show method has built the panel.
     */
    public static final BodyControlDialog getVehicleControlView(final VehicleFragment fragment) {
        return fragment.vehicleControlView;
    }

    public static final AirControlDialog getAirConditionPanel(final VehicleFragment fragment) {
        return fragment.airConditionPanel;
    }

    public static final ReservationChargeDialog getChargePanel(final VehicleFragment fragment) {
        return fragment.chargePanel;
    }

    /**
     * Static getters for the values set in the static block.
     */
    public static final String getAcOnOffCmd() {
        return acOnOffCmd;
    }

    public static final int getDelayMillis() {
        return delayMillis;
    }

}
