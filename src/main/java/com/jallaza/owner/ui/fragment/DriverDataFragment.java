/*
 * Shows a driver statistics screen with fleet-wide totals, one driver's analysis figures, and an
 * overlay that reflects the loading state. The view model is created lazily from this fragment's
 * own store and a factory built from the session user. loadData subscribes to the view model's
 * three LiveData streams, with the fragment as lifecycle owner. Each observer finds its views
 * through getCachedView, which keeps findViewById results until onDestroyView clears them.
 * initData wires the two navigation cards and makes a tap on the overlay call getStatistic again,
 * so the overlay also works as a retry button.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jallaza.core.helper.NumberFormatKt;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.core.widget.CircleProgress;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.core.widget.GradientLinearLayout;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.entity.param.DriverAlalyzeResponse;
import com.jallaza.owner.model.entity.param.DriverStatisticTotalDataResponse;
import com.jallaza.owner.model.entity.param.DriverStatisticsBean;
import com.jallaza.owner.ui.activity.ChargeRecordActivity;
import com.jallaza.owner.ui.activity.DriverDetailActivity;
import com.jallaza.owner.viewmodel.PageState;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DriverDataFragment extends BaseRootLayoutFragment {

    /**
     * Built with this fragment's own ViewModelStore and the factory from UserInfoProvider, so the
     * view model is scoped to this fragment and receives the user and organization ids read at
     * first access. Nothing is created until getValue is called.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(DriverDataViewModel.class),
            new ViewModelStoreProducer(new OwnerFragmentProducer(this)), UserInfoProvider.INSTANCE);
    /**
     * Maps view ids to views found in the current view hierarchy. It is created on the first
     * lookup and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Holds the reflected viewModel property that the static initializer builds.
     */
    static final KProperty[] viewModelProperties;

    // Picks the second (ten-thousand) label when the value is shown in units of ten thousand.
    private final String selectUnit(boolean needUnit, Pair unit) {
        // When needUnit is false the first label is used; for example, the pair (km, 万km) yields
        // km.
        return needUnit ?  (String)unit.getSecond() : (String)unit.getFirst();
    }

    /**
     * Every access goes through the lazy, so the first call, whether from loadData or from the
     * overlay click, creates or fetches the view model.
     */
    private final DriverDataViewModel resolveViewModel() {
        Lazy lazy = this.viewModelLazy;
        KProperty property = viewModelProperties[0];
        return (DriverDataViewModel)lazy.getValue();
    }

    /**
     * Static bridges that let the anonymous listeners and local classes below reach the private
     * members.
     */
    public static final DriverDataViewModel getViewModel(DriverDataFragment fragment) {
        return fragment.resolveViewModel();
    }

    public static final String pickUnit(DriverDataFragment fragment, boolean needUnit, Pair unit) {
        return fragment.selectUnit(needUnit, unit);
    }

    /**
     * Returns null when the root view does not exist, before the view is created or after it is
     * destroyed. A miss from findViewById is stored as null, and the next lookup treats that as
     * uncached and searches again.
     */
    @Override
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache =  new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Only empties the map; the map object is kept and reused by later lookups.
     */
    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_driver_data;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The overlay starts visible and stays on screen until the status observer receives a
        // state other than loading, empty or error.
        FrameLayout emptyView = (FrameLayout) this.getCachedView(ResourceIds.ViewIds.emptyView);
        emptyView.setVisibility(View.VISIBLE);
        ((GradientLinearLayout) this.getCachedView(ResourceIds.ViewIds.chargeRecordLayout)).setOnClickListener( (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DriverDataFragment.this.startActivity(new Intent((Context) getActivity(), ChargeRecordActivity.class));
            }
        }));
        ((GradientLinearLayout) this.getCachedView(ResourceIds.ViewIds.driverDetailLayout)).setOnClickListener( (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DriverDataFragment.this.startActivity(new Intent((Context) getActivity(), DriverDetailActivity.class));
            }
        }));
        ((FrameLayout) this.getCachedView(ResourceIds.ViewIds.emptyView)).setOnClickListener( (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Asks the view model to fetch the statistics again; the status observer then
                // updates the overlay text.
                getViewModel(DriverDataFragment.this).getStatistic();
            }
        }));
    }

    @Override
    public void loadData() {
        // Observers are bound to the fragment itself, not to its view's lifecycle, so they stay
        // active for as long as the fragment lives.
        LifecycleOwner owner = (LifecycleOwner) this;
        this.resolveViewModel().getTotalData().observe(owner, (new Observer<DriverStatisticTotalDataResponse>() {
            @Override
            public final void onChanged(DriverStatisticTotalDataResponse response) {
                CircleProgress circleProgress = (CircleProgress) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.circleProgress);
                // The same average score drives both the progress ring and the score text below
                // it.
                circleProgress.setValue((float)response.getAvgDriverScore());
                TextView driverScoreView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.driverScore);
                double avgDriverScore = response.getAvgDriverScore();
                String scoreText;
                // Whole numbers are shown without a decimal. For example, 87.0 % 87.0 is 0 and
                // gives 87, while 87.5 % 87.0 is 0.5 and goes to formatDecimal with 1. The
                // explicit zero test is needed because 0 % floor(0) is NaN, which fails the first
                // comparison. A value like 0.5 also gives NaN and takes the decimal branch.
                if (avgDriverScore % Math.floor(avgDriverScore) == 0.0D || avgDriverScore == 0.0D) {
                    scoreText = String.valueOf((int)avgDriverScore);
                } else {
                    scoreText = com.jallaza.core.util2.NumberUtil.formatDecimal(avgDriverScore, 1);
                }

                driverScoreView.setText( (String)scoreText);
                CustomFontTextView trackCountView = (CustomFontTextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.allTrackStatisticsCountTv);
                trackCountView.setText( (String)String.valueOf(response.getAllTrackStatisticsCount()));
                CustomFontTextView driveDurationView = (CustomFontTextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.allDriveDurationTv);
                // formatWithUnit calls this with a flag saying whether the value is shown in
                // ten-thousands, and the lambda rewrites the adjacent label so the unit matches
                // the number's scale.
                final class DriveDurationUnitLambda extends Lambda implements Function1 {
                    DriveDurationUnitLambda() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        Boolean needUnit = (Boolean) obj;
                        formatUnit(needUnit.booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void formatUnit(boolean needUnit) {
                        CustomFontTextView unitView = (CustomFontTextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.allDriveDurationPunTv);
                        unitView.setText((CharSequence)DriverDataFragment.pickUnit(DriverDataFragment.this, needUnit, new Pair("总时长 (h)", "总时长 (万h)")));
                    }
                }
                // The unit label is set through the callback while the number is formatted, not as
                // a separate step.
                driveDurationView.setText((CharSequence)NumberFormatKt.formatWithUnit(response.getAllDriveDuration(), 0, (Function1)(new DriveDurationUnitLambda()), 1, null));
                CustomFontTextView totalMileageView = (CustomFontTextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.allTotalMileageTv);
                final class TotalMileageUnitLambda extends Lambda implements Function1 {
                    TotalMileageUnitLambda() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        Boolean needUnit = (Boolean) obj;
                        formatUnit(needUnit.booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void formatUnit(boolean needUnit) {
                        CustomFontTextView unitView = (CustomFontTextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.allTotalMileagePunTv);
                        unitView.setText((CharSequence)DriverDataFragment.pickUnit(DriverDataFragment.this, needUnit, new Pair("总里程 (km)", "总里程 (万km)")));
                    }
                }
                totalMileageView.setText((CharSequence)NumberFormatKt.formatWithUnit(response.getAllTotalMileage(), 0, (Function1)(new TotalMileageUnitLambda()), 1, null));
            }
        }));
        this.resolveViewModel().getAnalyzeData().observe(owner, (new Observer<DriverAlalyzeResponse>() {
            @Override
            public final void onChanged(DriverAlalyzeResponse response) {
                // Nothing is updated when the response or its statistics bean is null, so any
                // previous values stay on screen.
                if (response != null) {
                    DriverStatisticsBean driverSta = response.getDriverStatisticsBean();
                    if (driverSta != null) {
                        TextView mileTotalView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.mileTotalTv);
                        final class MileTotalUnitLambda extends Lambda implements Function1 {
                            MileTotalUnitLambda() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object obj) {
                                Boolean needUnit = (Boolean) obj;
                                formatUnit(needUnit.booleanValue());
                                return Unit.INSTANCE;
                            }

                            public final void formatUnit(boolean needUnit) {
                                TextView unitView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.mileTotalPunTv);
                                unitView.setText((CharSequence)DriverDataFragment.pickUnit(DriverDataFragment.this, needUnit, new Pair("km", "万km")));
                            }
                        }
                        // Mileage, duration and power use follow the same pattern: each callback
                        // picks the plain or ten-thousand unit for its own label.
                        mileTotalView.setText((CharSequence)NumberFormatKt.formatWithUnit(driverSta.getTotalMileage(), 0, (Function1)(new MileTotalUnitLambda()), 1, null));

                        TextView durationTotalView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.durationTotalTv);
                        final class DurationUnitLambda extends Lambda implements Function1 {
                            DurationUnitLambda() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object obj) {
                                Boolean needUnit = (Boolean) obj;
                                formatUnit(needUnit.booleanValue());
                                return Unit.INSTANCE;
                            }

                            public final void formatUnit(boolean needUnit) {
                                TextView unitView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.durationTotalUnitTv);
                                unitView.setText((CharSequence)DriverDataFragment.pickUnit(DriverDataFragment.this, needUnit, new Pair("h", "万h")));
                            }
                        }
                        durationTotalView.setText((CharSequence)NumberFormatKt.formatWithUnit(driverSta.getDriveDuration(), 0, (Function1)(new DurationUnitLambda()), 1, null));

                        TextView trackCountView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.trackStatisticsCountTv);
                        trackCountView.setText((CharSequence)String.valueOf(driverSta.getTrackStatisticsCount()));

                        TextView powerUseView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.powerUseTv);
                        final class PowerUseUnitLambda extends Lambda implements Function1 {
                            PowerUseUnitLambda() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object obj) {
                                Boolean needUnit = (Boolean) obj;
                                formatUnit(needUnit.booleanValue());
                                return Unit.INSTANCE;
                            }

                            public final void formatUnit(boolean needUnit) {
                                TextView unitView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.powerUsePunTv);
                                unitView.setText((CharSequence)DriverDataFragment.pickUnit(DriverDataFragment.this, needUnit, new Pair("kW·h", "万kW·h")));
                            }
                        }
                        powerUseView.setText((CharSequence)NumberFormatKt.formatWithUnit(driverSta.getAveragePowerConsume(), 0, (Function1)(new PowerUseUnitLambda()), 1, null));

                        TextView scoreAveView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.scoreAveTv);
                        String scoreText;
                        float drivingScore = driverSta.getDrivingScore();
                        // Applies the same whole-number test as the fleet score to the float,
                        // widened to double. A score of 0 is caught by the second clause because 0
                        // % 0 is NaN.
                        if ((double)drivingScore % Math.floor((double)drivingScore) == 0.0D || drivingScore == 0.0F) {
                            scoreText = String.valueOf((int)drivingScore);
                        } else {
                            scoreText = com.jallaza.core.util2.NumberUtil.formatDecimal(drivingScore, 1);
                        }
                        scoreAveView.setText((CharSequence)scoreText);

                        TextView rankView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.rankTv);
                        // Shown as position over total; for example, rank 3 of 20 drivers reads
                        // 3/20.
                        rankView.setText((CharSequence)(driverSta.getRank() + "/" + driverSta.getTotalDriverCount()));
                        TextView avgSpeedView = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.avgSpeedTv);
                        // Stays "0" when duration is zero, which avoids a division that in float
                        // arithmetic would give Infinity or NaN.
                        String speed = "0";
                        if (driverSta.getDriveDuration() != 0F) {
                            // Mileage divided by duration: 120 over 2 gives 60 and is shown as 60,
                            // while 100 over 3 gives 33.33 and goes through formatDecimal with 1.
                            float avgSpeed = driverSta.getTotalMileage() / driverSta.getDriveDuration();
                            if ((double)avgSpeed % Math.floor((double)avgSpeed) == 0.0D || avgSpeed == 0.0F) {
                                speed = String.valueOf((int)avgSpeed);
                            } else {
                                speed = NumberUtil.formatDecimal(avgSpeed, 1);
                            }
                        }
                        avgSpeedView.setText((CharSequence)speed);
                    }
                }
            }
        }));
        this.resolveViewModel().getStatus().observe(owner, (new Observer<PageState>() {
            @Override
            public final void onChanged(PageState it) {
                // Each of the three listed states keeps the overlay visible with its own message
                // and returns early. A null state or any other state falls through to hide the
                // overlay.
                if (it != null) {
                    switch (it) {
                        case LOADING:
                            FrameLayout loadingEmptyView = (FrameLayout) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.emptyView);
                            loadingEmptyView.setVisibility(View.VISIBLE);
                            TextView loadingRefreshBt = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.refreshBt);
                            loadingRefreshBt.setText((CharSequence)"加载中...");
                            return;
                        case EMPTY:
                            FrameLayout noDataEmptyView = (FrameLayout) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.emptyView);
                            noDataEmptyView.setVisibility(View.VISIBLE);
                            TextView noDataRefreshBt = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.refreshBt);
                            noDataRefreshBt.setText((CharSequence)"暂无数据...");
                            return;
                        case ERROR:
                            FrameLayout errorEmptyView = (FrameLayout) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.emptyView);
                            errorEmptyView.setVisibility(View.VISIBLE);
                            TextView errorRefreshBt = (TextView) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.refreshBt);
                            errorRefreshBt.setText((CharSequence)"网络异常...");
                            return;
                        default:
                            break;
                    }
                }
                FrameLayout emptyView = (FrameLayout) DriverDataFragment.this.getCachedView(ResourceIds.ViewIds.emptyView);
                emptyView.setVisibility(View.GONE);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so a recreated view is looked up again instead of
        // being served views of the discarded hierarchy.
        this.clearViewCache();
    }

    static {
        // Reflects the Kotlin property viewModel with its getter signature and stores it at index
        // 0, which resolveViewModel reads.
        KProperty[] properties = new KProperty[1];
        properties[0] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DriverDataFragment.class), "viewModel", "getViewModel()Lcom/jallaza/owner/ui/fragment/DriverDataViewModel;"));
        viewModelProperties = properties;
    }
}
