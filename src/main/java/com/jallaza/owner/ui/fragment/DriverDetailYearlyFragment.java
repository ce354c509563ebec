/*
 * Shows one driver's statistics for a chosen year. The constructor sets up a lazily created
 * DriverDetailViewModel, whose factory comes from YearPeriodParamsFactory, and a lazily created
 * list adapter. initData writes the fixed label texts, lays out the driverBadRecycler grid and
 * turns year clicks into getStatistic requests with a timestamp in that year. loadData observes
 * the view model's status to show or hide loading, and its analyze data to fill the numbers and
 * the grid. Every view is fetched through getCachedView, which is cleared in onDestroyView, so
 * initData and the observers need a created view.
 */
package com.jallaza.owner.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import com.jallaza.core.helper.NumberFormatKt;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.core.widget.HorizontalBarChartFreshScrollView;
import com.jallaza.core.widget.calendar.ValueCallback;
import com.jallaza.core.widget.calendar.YearListView;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.entity.param.DriverAlalyzeResponse;
import com.jallaza.owner.model.entity.param.DriverStatisticsBean;
import com.jallaza.owner.ui.adapter.GridSpacingItemDecoration;
import com.jallaza.owner.ui.viewbinder.DriverBadBinder;
import com.jallaza.owner.viewmodel.BaseFragment;
import com.jallaza.owner.viewmodel.PageState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;

public final class DriverDetailYearlyFragment extends BaseFragment {
    /**
     * Entries line up with the getters: index 0 is read by getViewModel and index 1 by
     * getDriverBadAdapter, while the values themselves come from the Lazy fields.
     */
    static final KProperty[] delegates = new KProperty[]{
            Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(DriverDetailYearlyFragment.class),
                            "viewModel",
                            "getViewModel()Lcom/jallaza/owner/ui/fragment/DriverDetailViewModel;"
                    )
            ),
            Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(DriverDetailYearlyFragment.class),
                            "driverBadAdapter",
                            "getDriverBadAdapter()Lcom/jallaza/owner/ui/viewbinder/DriverBadlAdapter;"
                    )
            )
    };

    private final Lazy viewModelLazy;
    private final Lazy driverBadAdapterLazy;
    private HashMap viewCache;

    private final DriverDetailViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        KProperty property = delegates[0];
        return (DriverDetailViewModel) lazy.getValue();
    }

    public DriverDetailYearlyFragment() {
        super();
        // createViewModelLazy calls this factory producer only when the view model is first
        // needed, so the session ids it reads are those present at first access, not at
        // construction.
        Function0 paramsFactory = (Function0) (YearPeriodParamsFactory.INSTANCE);
        Function0 fragmentProvider = (Function0) (new FragmentProvider(this));
        // The store comes from ViewModelStoreProvider wrapping FragmentProvider(this), and the
        // YEAR-period factory builds the instance; later accesses return the same view model.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                (Fragment) this,
                Reflection.getOrCreateKotlinClass(DriverDetailViewModel.class),
                (Function0) (new ViewModelStoreProvider(fragmentProvider)),
                (Function0) paramsFactory
        );
        // DriverBadAdapterFactory builds the adapter once on first use; initData attaches it and
        // the analyze observer refills it.
        this.driverBadAdapterLazy = LazyKt.lazy((Function0) DriverBadAdapterFactory.INSTANCE);
    }

    /**
     * Picks the second element when withUnit is true and the first otherwise; for the mileage
     * pair, false gives "km" and true gives the second, longer unit text.
     */
    private final String formatUnit(boolean withUnit, Pair<String, String> unitPair) {
        return withUnit ? unitPair.getSecond() : unitPair.getFirst();
    }

    private final DriverBadBinder getDriverBadAdapter() {
        Lazy lazy = this.driverBadAdapterLazy;
        KProperty property = delegates[1];
        return (DriverBadBinder) lazy.getValue();
    }

    @Override
    public View getCachedView(int viewId) {
        // The map from view id to view is created on first lookup; a stored null reads back as a
        // miss, so a missing id is searched again each time.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            // No view yet or already destroyed: return null without caching anything.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each label lookup is checked, so a missing view fails at once with IllegalStateException
        // naming it, not later on a null.
        TextView mileTotalLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.mileTotalLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(mileTotalLabelTv, "mileTotalLabelTv");
        mileTotalLabelTv.setText((CharSequence) "该年运营里程");
        TextView durationTotalLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.durationTotalLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(durationTotalLabelTv, "durationTotalLabelTv");
        durationTotalLabelTv.setText((CharSequence) "该年运营时长");
        TextView powerUseLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.powerUseLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(powerUseLabelTv, "powerUseLabelTv");
        powerUseLabelTv.setText((CharSequence) "该年百公里电耗");
        TextView speedLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.speedLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(speedLabelTv, "speedLabelTv");
        speedLabelTv.setText((CharSequence) "该年平均时速");
        TextView attendanceCountLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.attendanceCountLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(attendanceCountLabelTv, "attendanceCountLabelTv");
        attendanceCountLabelTv.setText((CharSequence) "该年行程数");
        TextView trackStatisticsCountLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.trackStatisticsCountLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(trackStatisticsCountLabelTv, "trackStatisticsCountLabelTv");
        trackStatisticsCountLabelTv.setText((CharSequence) "该年驾驶评分");
        TextView rankLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.rankLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(rankLabelTv, "rankLabelTv");
        rankLabelTv.setText((CharSequence) "该年驾驶评分排名");
        // This lookup is not checked; if the view is missing, the next line throws
        // NullPointerException.
        RecyclerView driverBadRecycler = (RecyclerView) this.getCachedView(ResourceIds.ViewIds.driverBadRecycler);
        // Three spans in vertical orientation; the decoration below is given the same count of 3,
        // so its spacing follows these columns.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        driverBadRecycler.setLayoutManager(mStaggeredGridLayoutManager);
        driverBadRecycler.setAdapter(this.getDriverBadAdapter());
        // The grid does not take part in nested scrolling with its parents.
        driverBadRecycler.setNestedScrollingEnabled(false);
        byte spaceCount = 3;
        // Top spacing is 20 dp converted to pixels for the screen density, e.g. 60 px at a density
        // of 3.
        driverBadRecycler.addItemDecoration((new GridSpacingItemDecoration(spaceCount, 0)).setTopSpacing(com.blankj.utilcode.util.SizeUtils.dp2px(20.0F)));
        YearListView yearListView1 = (YearListView) this.getCachedView(ResourceIds.ViewIds.yearListView);
        yearListView1.setOnYearClickListener(new ValueCallback<Integer>() {
            @Override
            public void onSelected(Integer year) {
                // Unboxes the year; a null value would throw NullPointerException here.
                this.onSelected(year.intValue());
            }

            public final void onSelected(int it) {
                HorizontalBarChartFreshScrollView bottomScroll = (HorizontalBarChartFreshScrollView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.bottomScroll);
                // The chart scroll goes back to its start before new data is requested, so the
                // next year is not shown at the old offset.
                bottomScroll.scrollTo(0, 0);
                Calendar calendar = Calendar.getInstance();
                // Field 1 is Calendar.YEAR. Month, day and time keep their current values, and
                // only the year is replaced before the timestamp goes to getStatistic.
                calendar.set(1, it);
                // Calendar is lenient by default, so if today is February 29 and the chosen year
                // is not a leap year, the timestamp moves to March 1 of that year.
                DriverDetailYearlyFragment.this.getViewModel().getStatistic(calendar.getTimeInMillis());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_driver_detail_yearly;
    }

    @Override
    public void loadData() {
        // The fragment is the lifecycle owner here; LOADING shows the loading indicator and
        // returns early, while any other state, or a null one, dismisses it.
        this.getViewModel().getStatus().observe((LifecycleOwner) this, new Observer<PageState>() {
            @Override
            public final void onChanged(PageState it) {
                if (it != null) {
                    switch (it) {
                        case LOADING:
                            DriverDetailYearlyFragment.this.showLoading();
                            return;
                        default:
                            break;
                    }
                }

                DriverDetailYearlyFragment.this.dismissLoading();
            }
        });
        this.getViewModel().getAnalyzeData().observe((LifecycleOwner) this, new Observer<DriverAlalyzeResponse>() {
            @Override
            public final void onChanged(DriverAlalyzeResponse it) {
                // A null response or null statistics leaves every field at its previous value;
                // nothing is cleared.
                if (it != null) {
                    DriverStatisticsBean statistics = it.getDriverStatisticsBean();
                    if (statistics != null) {
                        TextView mileTotalTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.mileTotalTv);
                        Intrinsics.checkExpressionValueIsNotNull(mileTotalTv, "mileTotalTv");
                        // formatWithUnit$default formats the raw value, and the flag it hands to
                        // the callback chooses, through formatUnit, which unit text the separate
                        // unit view shows.
                        mileTotalTv.setText((CharSequence) NumberFormatKt.formatWithUnit$default(statistics.getTotalMileage(), 0, (Function1) (new Function1() {
                            public Object invoke(Object value) {
                                this.setUnitText(((Boolean) value).booleanValue());
                                return Unit.INSTANCE;
                            }

                            public final void setUnitText(boolean result) {
                                TextView mileTotalPunTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.mileTotalPunTv);
                                Intrinsics.checkExpressionValueIsNotNull(mileTotalPunTv, "mileTotalPunTv");
                                mileTotalPunTv.setText((CharSequence) DriverDetailYearlyFragment.access$formatUnit(DriverDetailYearlyFragment.this, result, new Pair("km", "万km")));
                            }
                        }), 1, (Object) null));
                        TextView durationTotalTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.durationTotalTv);
                        Intrinsics.checkExpressionValueIsNotNull(durationTotalTv, "durationTotalTv");
                        durationTotalTv.setText((CharSequence) NumberFormatKt.formatWithUnit$default(statistics.getDriveDuration(), 0, (Function1) (new Function1() {
                            public Object invoke(Object value) {
                                this.setUnitText(((Boolean) value).booleanValue());
                                return Unit.INSTANCE;
                            }

                            public final void setUnitText(boolean result) {
                                TextView durationTotalUnitTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.durationTotalUnitTv);
                                Intrinsics.checkExpressionValueIsNotNull(durationTotalUnitTv, "durationTotalUnitTv");
                                durationTotalUnitTv.setText((CharSequence) DriverDetailYearlyFragment.access$formatUnit(DriverDetailYearlyFragment.this, result, new Pair("h", "万h")));
                            }
                        }), 1, (Object) null));
                        TextView trackStatisticsCountTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.trackStatisticsCountTv);
                        Intrinsics.checkExpressionValueIsNotNull(trackStatisticsCountTv, "trackStatisticsCountTv");
                        // The count is shown as a plain integer string with no unit.
                        trackStatisticsCountTv.setText((CharSequence) String.valueOf(statistics.getTrackStatisticsCount()));
                        TextView powerUseTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.powerUseTv);
                        Intrinsics.checkExpressionValueIsNotNull(powerUseTv, "powerUseTv");
                        powerUseTv.setText((CharSequence) NumberFormatKt.formatWithUnit$default(statistics.getAveragePowerConsume(), 0, (Function1) (new Function1() {
                            public Object invoke(Object value) {
                                this.setUnitText(((Boolean) value).booleanValue());
                                return Unit.INSTANCE;
                            }

                            public final void setUnitText(boolean result) {
                                TextView powerUsePunTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.powerUsePunTv);
                                Intrinsics.checkExpressionValueIsNotNull(powerUsePunTv, "powerUsePunTv");
                                powerUsePunTv.setText((CharSequence) DriverDetailYearlyFragment.access$formatUnit(DriverDetailYearlyFragment.this, result, new Pair("kW·h", "万kW·h")));
                            }
                        }), 1, (Object) null));
                        TextView scoreAveTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.scoreAveTv);
                        Intrinsics.checkExpressionValueIsNotNull(scoreAveTv, "scoreAveTv");
                        float drivingScore = statistics.getDrivingScore();
                        // Worked cases: 87.5 gives 87.5 % 87 = 0.5, so one decimal is formatted;
                        // 90.0 gives 0 and shows "90"; 0.4 gives 0.4 % 0 = NaN, which is != 0, so
                        // it is formatted; exactly 0 is stopped by the second test and shows "0".
                        double score = drivingScore;
                        // one decimal place only when the value has a fractional part
                        scoreAveTv.setText((CharSequence) (score % Math.floor(score) != 0.0D && drivingScore != 0.0F
                                ? NumberUtil.getFormatVal(drivingScore, 1) : String.valueOf((int) drivingScore)));
                        TextView rankTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.rankTv);
                        Intrinsics.checkExpressionValueIsNotNull(rankTv, "rankTv");
                        // Rank and driver total are joined with a slash, e.g. rank 3 of 20 shows
                        // "3/20".
                        rankTv.setText((CharSequence) (statistics.getRank() + "/" + statistics.getTotalDriverCount()));
                        TextView avgSpeedTv = (TextView) DriverDetailYearlyFragment.this.getCachedView(ResourceIds.ViewIds.avgSpeedTv);
                        Intrinsics.checkExpressionValueIsNotNull(avgSpeedTv, "avgSpeedTv");
                        String speedText;
                        // Float division by a zero duration would give Infinity or NaN, so that
                        // case shows "0" instead.
                        if (statistics.getDriveDuration() == 0.0F) {
                            speedText = "0";
                        } else {
                            // Speed is derived from the raw totals, not the formatted texts: 1200
                            // / 40 = 30 shows "30", while 1000 / 30 ≈ 33.33 has a fraction and is
                            // formatted to one decimal.
                            float speed = statistics.getTotalMileage() / statistics.getDriveDuration();
                            double speedValue = speed;
                            speedText = speedValue % Math.floor(speedValue) != 0.0D && speed != 0.0F
                                    ? NumberUtil.getFormatVal(speed, 1) : String.valueOf((int) speed);
                        }

                        avgSpeedTv.setText((CharSequence) speedText);
                        // Only behaviours with a count above zero become rows, in the fixed order
                        // below; each row pairs a label with its count as text.
                        ArrayList list = new ArrayList();
                        if (statistics.getTiredDriverTimes() > 0) {
                            list.add(new Pair<>("疲劳驾驶", String.valueOf(statistics.getTiredDriverTimes())));
                        }

                        if (statistics.getUnsafeTimes() > 0) {
                            list.add(new Pair<>("不安全驾驶", String.valueOf(statistics.getUnsafeTimes())));
                        }

                        if (statistics.getTurnWithoutLightTimes() > 0) {
                            list.add(new Pair<>("忘打转向灯", String.valueOf(statistics.getTurnWithoutLightTimes())));
                        }

                        if (statistics.getAcceleratedSpeedTimes() > 0) {
                            list.add(new Pair<>("急加速", String.valueOf(statistics.getAcceleratedSpeedTimes())));
                        }

                        if (statistics.getDeceleratedSpeedTimes() > 0) {
                            list.add(new Pair<>("急减速", String.valueOf(statistics.getDeceleratedSpeedTimes())));
                        }

                        if (statistics.getTurnTimes() > 0) {
                            list.add(new Pair<>("急转弯", String.valueOf(statistics.getTurnTimes())));
                        }

                        if (statistics.getNeutralGearDrivingTimes() > 0) {
                            list.add(new Pair<>("空档滑行", String.valueOf(statistics.getNeutralGearDrivingTimes())));
                        }

                        if (statistics.getNoSeatBeltTimes() > 0) {
                            list.add(new Pair<>("未系安全带", String.valueOf(statistics.getNoSeatBeltTimes())));
                        }

                        if (statistics.getOpenDoorDrivingTimes() > 0) {
                            list.add(new Pair<>("未关车门行驶", String.valueOf(statistics.getOpenDoorDrivingTimes())));
                        }

                        if (statistics.getExcessiveSpeedTimes() > 0) {
                            list.add(new Pair<>("超速", String.valueOf(statistics.getExcessiveSpeedTimes())));
                        }

                        if (statistics.getLowerSocTimes() > 0) {
                            list.add(new Pair<>("SOC低行驶", String.valueOf(statistics.getLowerSocTimes())));
                        }

                        if (statistics.getLowerTyreStatus() > 0) {
                            list.add(new Pair<>("胎压异常行驶", String.valueOf(statistics.getLowerTyreStatus())));
                        }

                        // The collected list goes to replaceData as a whole, so when every count
                        // is zero it is handed an empty list.
                        DriverDetailYearlyFragment.access$getDriverBadAdapter$p(DriverDetailYearlyFragment.this).replaceData((Collection) list);
                    }
                }

            }
        });
    }

    @Override
    public void clearViewCache() {
        // Only the entries go; the map itself is kept for the next view.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView so later lookups search the next view instead of
        // returning detached ones.
        clearViewCache();
    }

    public static final DriverDetailViewModel access$getViewModel$p(DriverDetailYearlyFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Static bridge through which the anonymous observer reaches the private adapter getter.
     */
    public static final DriverBadBinder access$getDriverBadAdapter$p(DriverDetailYearlyFragment fragment) {
        return fragment.getDriverBadAdapter();
    }

    /**
     * Static bridge the unit callbacks use to reach the private formatUnit.
     */
    public static final String access$formatUnit(DriverDetailYearlyFragment fragment, boolean withUnit, Pair unitPair) {
        return fragment.formatUnit(withUnit, unitPair);
    }
}
