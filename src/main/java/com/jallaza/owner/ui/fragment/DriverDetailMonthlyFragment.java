/*
 * Shows one driver's statistics for a chosen month: operating totals with units, driving score,
 * score rank, average speed and a three-column grid of bad-driving counts. A view model scoped to
 * this fragment is built for a monthly period with the session driver's and organization's IDs. It
 * exposes a page status and the analysis data, and loadData observes both to show or hide loading
 * and refill the views. Picking a month in the half-year view resets the bottom scroll and asks
 * the view model for that month, and the result comes back through the analysis observer. Views
 * are fetched through a per-view cache that onDestroyView clears.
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

import com.blankj.utilcode.util.SizeUtils;
import com.jallaza.core.helper.NumberFormatKt;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.core.widget.HorizontalBarChartFreshScrollView;
import com.jallaza.core.widget.calendar.HalfYearView;
import com.jallaza.core.widget.calendar.ValueCallback;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.entity.param.DriverAlalyzeResponse;
import com.jallaza.owner.model.entity.param.DriverStatisticsBean;
import com.jallaza.owner.ui.adapter.GridSpacingItemDecoration;
import com.jallaza.owner.ui.viewbinder.DriverBadBinder;
import com.jallaza.owner.viewmodel.BaseFragment;
import com.jallaza.owner.viewmodel.PageState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 二级月详情
 */
public final class DriverDetailMonthlyFragment extends BaseFragment {

    /**
     * Lazy view model, built on the first getViewModel call from this fragment's own
     * ViewModelStore and the monthly factory.
     */
    private final Lazy viewModelLazy$annotations;
    /**
     * Lazy bad-driving adapter, built once by DriverBadAdapterFactory and then reused for every
     * data update, so replaceData swaps items in the same adapter.
     */
    private final Lazy driverBadAdapterLazy;
    static final KProperty[] delegates =
        {(KProperty) Reflection.property1((PropertyReference1Impl) new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DriverDetailMonthlyFragment.class), "viewModel", "getViewModel()Lcom/jallaza/owner/ui/fragment/DriverDetailViewModel;")), (KProperty) Reflection.property1((PropertyReference1Impl) new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DriverDetailMonthlyFragment.class), "driverBadAdapter", "getDriverBadAdapter()Lcom/jallaza/owner/ui/viewbinder/DriverBadlAdapter;"))};


    public DriverDetailMonthlyFragment() {
        Function0 queryParams = (Function0) MonthlyQueryParamsFactory.INSTANCE;
        Function0 factoryProducer = queryParams;
        final Function0<Fragment> ownerProducer = (Function0) new FragmentProvider(this);
        // The owner producer returns this fragment, the store provider turns it into this
        // fragment's ViewModelStore, and the factory producer supplies MONTH plus the session IDs.
        // createViewModelLazy calls none of them until the view model is first read, so the
        // session user is read at that moment and not at construction.
        this.viewModelLazy$annotations = FragmentViewModelLazyKt.createViewModelLazy((Fragment) this, Reflection.getOrCreateKotlinClass(DriverDetailViewModel.class), (Function0) (new ViewModelStoreProvider(ownerProducer)), factoryProducer);
        this.driverBadAdapterLazy = kotlin.LazyKt.lazy((Function0) DriverBadAdapterFactory.INSTANCE);
    }

    private final DriverDetailViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy$annotations;
        KProperty property = delegates[0];
        return (DriverDetailViewModel) lazy.getValue();
    }

    /**
     * Picks the unit text from a (normal, isWan) pair: true gives the second element and false the
     * first, e.g. ("h", "万h") with false yields "h".
     */
    private final String pickUnit(boolean isWan, Pair units) {
        return isWan ? (String) units.getSecond() : (String) units.getFirst();
    }

    private final DriverBadBinder getDriverBadAdapter() {
        Lazy lazy = this.driverBadAdapterLazy;
        KProperty property = delegates[1];
        return (DriverBadBinder) lazy.getValue();
    }

    /**
     * Maps view IDs to views of the current view hierarchy; it is created on the first lookup and
     * emptied by clearViewCache.
     */
    private HashMap viewCache26;

    /**
     * On a cache miss the view is found under getView() and the result is stored. Before the view
     * exists, or after onDestroyView, getView() is null, so this returns null and caches nothing.
     * A null lookup result is stored but reads as a miss, so that ID is searched again next time.
     */
    @Override
    public View getCachedView(int cachedViewId) {
        if (this.viewCache26 == null) {
            this.viewCache26 = new HashMap();
        }

        View cachedView = (View) this.viewCache26.get(cachedViewId);
        if (cachedView == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(cachedViewId);
            this.viewCache26.put(cachedViewId, cachedView);
        }

        return cachedView;
    }


    /**
     * It needs the fragment's view to exist, because getCachedView returns null before that and
     * the not-null checks then throw.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        TextView mileTotalLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.mileTotalLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(mileTotalLabelTv, "mileTotalLabelTv");
        mileTotalLabelTv.setText((CharSequence) "该月运营里程");
        TextView durationTotalLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.durationTotalLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(durationTotalLabelTv, "durationTotalLabelTv");
        durationTotalLabelTv.setText((CharSequence) "该月运营时长");
        TextView powerUseLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.powerUseLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(powerUseLabelTv, "powerUseLabelTv");
        powerUseLabelTv.setText((CharSequence) "该月百公里电耗");
        TextView speedLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.speedLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(speedLabelTv, "speedLabelTv");
        speedLabelTv.setText((CharSequence) "该月平均时速");
        TextView attendanceCountLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.attendanceCountLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(attendanceCountLabelTv, "attendanceCountLabelTv");
        attendanceCountLabelTv.setText((CharSequence) "该月行程数");
        TextView trackStatisticsCountLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.trackStatisticsCountLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(trackStatisticsCountLabelTv, "trackStatisticsCountLabelTv");
        trackStatisticsCountLabelTv.setText((CharSequence) "该月驾驶评分");
        TextView rankLabelTv = (TextView) this.getCachedView(ResourceIds.ViewIds.rankLabelTv);
        Intrinsics.checkExpressionValueIsNotNull(rankLabelTv, "rankLabelTv");
        rankLabelTv.setText((CharSequence) "该月驾驶评分排名");
        RecyclerView driverBadRecycler = (RecyclerView) this.getCachedView(ResourceIds.ViewIds.driverBadRecycler);
        // Span count 3 with orientation 1, StaggeredGridLayoutManager.VERTICAL, so items are laid
        // out in three columns and the list grows downward; five bad-driving items take two rows.
        driverBadRecycler.setLayoutManager((RecyclerView.LayoutManager) (new StaggeredGridLayoutManager(3, 1)));
        driverBadRecycler.setAdapter((RecyclerView.Adapter) this.getDriverBadAdapter());
        // With nested scrolling off, the list does not take part in nested scrolls and moves with
        // its enclosing scroll container.
        driverBadRecycler.setNestedScrollingEnabled(false);
        // The decoration gets the same 3 as the span count, plus a 20dp top gap converted to
        // pixels for the screen density.
        GridSpacingItemDecoration itemDecoration = (new GridSpacingItemDecoration(3, 0)).setTopSpacing(SizeUtils.dp2px(20.0F));
        driverBadRecycler.addItemDecoration((RecyclerView.ItemDecoration) itemDecoration);
        HalfYearView halfYearView = (HalfYearView) this.getCachedView(ResourceIds.ViewIds.halfYearView);
        // Month selection only triggers a new statistics request; the results arrive through the
        // analysis observer set up in loadData, not here.
        halfYearView.setOnMonthClickListener((ValueCallback) (new ValueCallback<HalfYearView.YearMonth>() {
            @Override
            public final void onSelected(HalfYearView.YearMonth yearMonth) {
                Calendar calendar = Calendar.getInstance();
                // Field 1 is Calendar.YEAR and field 2 is Calendar.MONTH, which counts from 0, so
                // a 1-based month 3 becomes 2. The day is set to 1 first so that the month does
                // not roll over; every other field keeps the current moment's value.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(1, yearMonth.year);
                calendar.set(2, yearMonth.month - 1);
                ((HorizontalBarChartFreshScrollView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.bottomScroll)).scrollTo(0,0);
                // The bottom chart's scroll is reset before the request so the old position is not
                // kept for the new month. The value sent is the epoch milliseconds of day 1 of the
                // chosen month at the current local time of day; picking month 3 gives the first
                // of March at the present clock time.
                DriverDetailMonthlyFragment.this.getViewModel().getStatistic(calendar.getTimeInMillis());
            }
        }));
    }

    @Override
    public void loadData() {
        // This observer is bound to the fragment's lifecycle: LOADING shows the loading indicator,
        // and every other state, null included, dismisses it.
        this.getViewModel().getStatus().observe((LifecycleOwner) this, (Observer) (new Observer<PageState>() {
            @Override
            public final void onChanged(PageState pageState) {
                if (pageState != null) {
                    switch (pageState) {
                        case LOADING:
                            DriverDetailMonthlyFragment.this.showLoading();
                            return;
                        default:
                            break;
                    }
                }

                // Reached for null and for every state other than LOADING, since only the LOADING
                // case returns early.
                DriverDetailMonthlyFragment.this.dismissLoading();
            }
        }));
        // Each new response refills the statistics views and the bad-driving list. A null
        // response, or one without a statistics bean, is ignored, so the previous month's values
        // stay on screen.
        this.getViewModel().getAnalyzeData().observe((LifecycleOwner) this, (Observer) (new Observer<DriverAlalyzeResponse>() {
            @Override
            public final void onChanged(DriverAlalyzeResponse it) {
                DriverStatisticsBean driverStatisticsBean = it != null ? it.getDriverStatisticsBean() : null;
                if (driverStatisticsBean != null) {
                    TextView textView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.mileTotalTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "mileTotalTv");
                    // formatWithUnit formats the total and reports through the callback whether
                    // the isWan form was chosen. The callback sets the separate unit view, so
                    // value and unit text are updated together from one call.
                    textView.setText((CharSequence) NumberFormatKt.formatWithUnit(driverStatisticsBean.getTotalMileage(), 0, new Function1() {
                        @Override
                        public Object invoke(Object isWanValue) {
                            this.updateUnit(((Boolean) isWanValue).booleanValue());
                            return Unit.INSTANCE;
                        }

                        public final void updateUnit(boolean isWan) {
                            TextView unitView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.mileTotalPunTv);
                            Intrinsics.checkExpressionValueIsNotNull(unitView, "mileTotalPunTv");
                            unitView.setText((CharSequence) DriverDetailMonthlyFragment.this.pickUnit(isWan, new Pair("km", "万km")));
                        }
                    }, 1, (Object) null));
                    textView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.durationTotalTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "durationTotalTv");
                    // Duration follows the same pattern with an "h" unit pair; its raw value also
                    // feeds the average speed below.
                    textView.setText((CharSequence) NumberFormatKt.formatWithUnit(driverStatisticsBean.getDriveDuration(), 0, new Function1() {
                        @Override
                        public Object invoke(Object isWanValue) {
                            this.updateUnit(((Boolean) isWanValue).booleanValue());
                            return Unit.INSTANCE;
                        }

                        public final void updateUnit(boolean isWan) {
                            TextView unitView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.durationTotalUnitTv);
                            Intrinsics.checkExpressionValueIsNotNull(unitView, "durationTotalUnitTv");
                            unitView.setText((CharSequence) DriverDetailMonthlyFragment
                                    .this.pickUnit(isWan, new Pair("h", "万h")));
                        }
                    }, 1, (Object) null));
                    textView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.trackStatisticsCountTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "trackStatisticsCountTv");
                    // The trip count is shown as the raw number, with no unit formatting.
                    textView.setText((CharSequence) String.valueOf(driverStatisticsBean.getTrackStatisticsCount()));
                    textView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.powerUseTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "powerUseTv");
                    textView.setText((CharSequence) NumberFormatKt.formatWithUnit(driverStatisticsBean.getAveragePowerConsume(), 0, new Function1() {
                        @Override
                        public Object invoke(Object isWanValue) {
                            this.updateUnit(((Boolean) isWanValue).booleanValue());
                            return Unit.INSTANCE;
                        }

                        public final void updateUnit(boolean isWan) {
                            TextView unitView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.powerUsePunTv);
                            Intrinsics.checkExpressionValueIsNotNull(unitView, "powerUsePunTv");
                            unitView.setText((CharSequence) DriverDetailMonthlyFragment
                                    .this.pickUnit(isWan, new Pair("kW·h", "万kW·h")));
                        }
                    }, 1, (Object) null));

                    textView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.scoreAveTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "scoreAveTv");
                    float score = driverStatisticsBean.getDrivingScore();

                    // The modulo by the score's own floor is 0 for whole scores: 87.0 % 87.0 = 0
                    // gives "87", while 87.5 % 87.0 = 0.5 goes to formatDecimal with one place.
                    double scoreValue = (double)score;
                    // Below 1 the floor is 0 and x % 0 is NaN, so only the explicit score == 0
                    // test sends 0 to "0"; a score of 0.5 still gets one decimal.
                    double scoreD = Math.floor(scoreValue);

                    // whole numbers are shown without decimals, others with one decimal place
                    String result = (scoreValue % scoreD == 0.0D || score == 0.0F) ?
                            String.valueOf((int)score) :
                            NumberUtil.formatDecimal(score, 1);

                    textView.setText((CharSequence) result);

                    textView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.rankTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "rankTv");
                    // Rank and driver count are joined as "rank/total", so rank 3 of 20 drivers
                    // shows "3/20".
                    textView.setText((CharSequence) (driverStatisticsBean.getRank() + "/" + driverStatisticsBean.getTotalDriverCount()));
                    textView = (TextView) DriverDetailMonthlyFragment.this.getCachedView(ResourceIds.ViewIds.avgSpeedTv);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "avgSpeedTv");

                    // Average speed is total mileage divided by duration. Zero duration maps to 0
                    // instead of the Infinity or NaN a float division by zero would give. For
                    // example, 150 over 12 gives 12.5, shown with one decimal, and 120 over 8
                    // gives 15, shown as "15".
                    float speed = (driverStatisticsBean.getDriveDuration() == 0.0F) ?
                                                0.0F :
                                                driverStatisticsBean.getTotalMileage()/driverStatisticsBean.getDriveDuration();

                    double speedValue = (double)speed;
                    double speedD = Math.floor(speedValue);

                    result = (speedValue % speedD == 0.0D || speed == 0.0F) ?
                            String.valueOf((int)speed) :
                            NumberUtil.formatDecimal(speed, 1);


                    textView.setText((CharSequence) result);

                    // The grid gets (label, count text) pairs from twelve checks in a fixed order,
                    // and only counts above zero are added. For example, 2 tired-driving events
                    // and nothing else give one pair with "2", and a month with no events gives an
                    // empty list that leaves the grid with no items.
                    ArrayList list = new ArrayList();

                    if(driverStatisticsBean.getTiredDriverTimes()>0) {
                        list.add(new Pair("疲劳驾驶" ,String.valueOf(driverStatisticsBean.getTiredDriverTimes())));
                    }

                    if(driverStatisticsBean.getUnsafeTimes()>0) {
                        list.add(new Pair("不安全驾驶" ,String.valueOf(driverStatisticsBean.getUnsafeTimes())));
                    }

                    if(driverStatisticsBean.getTurnWithoutLightTimes()>0) {
                        list.add(new Pair("忘打转向灯" ,String.valueOf(driverStatisticsBean.getTurnWithoutLightTimes())));
                    }

                    if(driverStatisticsBean.getAcceleratedSpeedTimes()>0) {
                        list.add(new Pair("急加速" ,String.valueOf(driverStatisticsBean.getAcceleratedSpeedTimes())));
                    }

                    if(driverStatisticsBean.getDeceleratedSpeedTimes()>0) {
                        list.add(new Pair("急减速" ,String.valueOf(driverStatisticsBean.getDeceleratedSpeedTimes())));
                    }

                    if(driverStatisticsBean.getTurnTimes()>0) {
                        list.add(new Pair("急转弯" ,String.valueOf(driverStatisticsBean.getTurnTimes())));
                    }

                    if(driverStatisticsBean.getNeutralGearDrivingTimes()>0) {
                        list.add(new Pair("空档滑行" ,String.valueOf(driverStatisticsBean.getNeutralGearDrivingTimes())));
                    }

                    if(driverStatisticsBean.getNoSeatBeltTimes()>0) {
                        list.add(new Pair("未系安全带" ,String.valueOf(driverStatisticsBean.getNoSeatBeltTimes())));
                    }

                    if(driverStatisticsBean.getOpenDoorDrivingTimes()>0) {
                        list.add(new Pair("未关车门行驶" ,String.valueOf(driverStatisticsBean.getOpenDoorDrivingTimes())));
                    }

                    if(driverStatisticsBean.getExcessiveSpeedTimes()>0) {
                        list.add(new Pair("超速" ,String.valueOf(driverStatisticsBean.getExcessiveSpeedTimes())));
                    }

                    if(driverStatisticsBean.getLowerSocTimes()>0) {
                        list.add(new Pair("SOC低行驶" ,String.valueOf(driverStatisticsBean.getLowerSocTimes())));
                    }

                    if(driverStatisticsBean.getLowerTyreStatus()>0) {
                        list.add(new Pair("胎压异常行驶" ,String.valueOf(driverStatisticsBean.getLowerTyreStatus())));
                    }
                    // replaceData replaces the adapter's items with this month's list.
                    DriverDetailMonthlyFragment.this.getDriverBadAdapter().replaceData((Collection) list);
                }

            }
        }));
    }

    /**
     * The views read through getCachedView come from this layout, and the ones passed to the
     * not-null checks throw if they are missing.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_driver_detail_monthly;
    }

    /**
     * Views of a destroyed hierarchy must not be returned after the view is recreated, so the
     * entries are dropped; the map itself is kept for reuse.
     */
    @Override
    public void clearViewCache() {
        if (this.viewCache26 != null) {
            this.viewCache26.clear();
        }

    }

    @Override
    public void onDestroyView() {
        // Clearing runs after the superclass teardown; from then on getCachedView looks views up
        // afresh in the next view.
        super.onDestroyView();
        this.clearViewCache();
    }
}
