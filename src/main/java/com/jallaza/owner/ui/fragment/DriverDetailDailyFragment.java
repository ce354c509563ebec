/*
 * Shows one driver's figures for a single day, the day's bad-driving counts and the vehicles
 * driven that day, using a DriverDetailViewModel created for the DAY period. initData sets
 * day-specific labels on the summary views and wires both lists. loadData observes the view
 * model's status and analysis data. Each analysis update fills the figures, rebuilds the
 * bad-driving grid from the counts above zero, replaces the vehicle list and stores the day's time
 * in dayTime. A vehicle click reads dayTime to open VehicleTracksActivity for that vehicle over
 * the whole local calendar day.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallaza.core.helper.NumberFormatKt;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.DriverAlalyzeResponse;
import com.jallaza.owner.model.entity.param.DriverStatisticsBean;
import com.jallaza.owner.model.entity.param.DriverVehicleTrackBean;
import com.jallaza.owner.model.entity.param.PeriodType;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.ui.activity.VehicleTracksActivity;
import com.jallaza.owner.ui.adapter.GridSpacingItemDecoration;
import com.jallaza.owner.ui.viewbinder.DriverBadBinder;
import com.jallaza.owner.ui.viewbinder.DriverTrackBinder;
import com.jallaza.owner.viewmodel.BaseFragment;
import com.jallaza.owner.viewmodel.PageState;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 二级日详情: the previous day's figures, its bad-driving breakdown and the vehicles driven that
 * day; a vehicle opens its trips of that day.
 */
public final class DriverDetailDailyFragment extends BaseFragment {

    /**
     * Built in the constructor. The view model itself is created on the first getViewModel() call,
     * when paramsFactory supplies its Factory.
     */
    private final Lazy viewModelLazy;
    /**
     * The bad-driving grid adapter is produced by DriverBadAdapterFactory on the first
     * getDriverBadAdapter() call.
     */
    private final Lazy driverBadAdapterLazy = LazyKt.lazy((Function0) DriverBadAdapterFactory.INSTANCE);
    private final DriverTrackBinder driverTrackAdapter = new DriverTrackBinder();
    /**
     * Time of the shown statistics, copied from each analysis update and zero until the first one
     * arrives. The vehicle list is refilled in that same update after this is set, so rows filled
     * there are clicked with their day already known.
     */
    private long dayTime;

    public DriverDetailDailyFragment() {
        // Same wiring as the monthly and yearly pages, with the DAY period.
        Function0 paramsFactory = new Function0() {
            @Override
            public Object invoke() {
                // Runs when the view model is first created and reads the session user at that
                // moment. A missing user, driver, organization or UUID gives an empty id rather
                // than null.
                User user = UserSession.getUser();
                String driverUUID = user != null && user.getDriver() != null && user.getDriver().getUserUUID() != null
                        ? user.getDriver().getUserUUID() : "";
                String orgUUID = user != null && user.getDriver() != null && user.getDriver().getOrganization() != null
                        && user.getDriver().getOrganization().getOrgUUID() != null
                        ? user.getDriver().getOrganization().getOrgUUID() : "";
                return new DriverDetailViewModel.Factory(PeriodType.DAY, driverUUID, orgUUID);
            }
        };
        // Ties the view model to this fragment's ViewModelStore, through the store provider
        // wrapping this fragment, and to the DAY-period factory above.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy((Fragment) this,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DriverDetailViewModel.class),
                (Function0) new ViewModelStoreProvider(new FragmentProvider(this)), paramsFactory);
    }

    private DriverDetailViewModel getViewModel() {
        return (DriverDetailViewModel) viewModelLazy.getValue();
    }

    private DriverBadBinder getDriverBadAdapter() {
        return (DriverBadBinder) driverBadAdapterLazy.getValue();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) getCachedView(ResourceIds.ViewIds.mileTotalLabelTv)).setText("该日运营里程");
        ((TextView) getCachedView(ResourceIds.ViewIds.durationTotalLabelTv)).setText("该日运营时长");
        ((TextView) getCachedView(ResourceIds.ViewIds.powerUseLabelTv)).setText("该日百公里电耗");
        ((TextView) getCachedView(ResourceIds.ViewIds.speedLabelTv)).setText("该日平均时速");
        ((TextView) getCachedView(ResourceIds.ViewIds.attendanceCountLabelTv)).setText("该日行程数");
        ((TextView) getCachedView(ResourceIds.ViewIds.trackStatisticsCountLabelTv)).setText("该日驾驶评分");
        ((TextView) getCachedView(ResourceIds.ViewIds.rankLabelTv)).setText("该日驾驶评分排名");
        // Bad-driving entries sit in a vertical three-column staggered grid, with a top spacing of
        // 20dp converted to pixels by SizeUtils.
        RecyclerView driverBadRecycler = (RecyclerView) getCachedView(ResourceIds.ViewIds.driverBadRecycler);
        driverBadRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        driverBadRecycler.setAdapter(getDriverBadAdapter());
        // Nested scrolling is switched off for both lists, so neither list starts nested scrolls
        // with its parents.
        driverBadRecycler.setNestedScrollingEnabled(false);
        driverBadRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 0).setTopSpacing(SizeUtils.dp2px(20.0F)));
        RecyclerView vehicleRecycler = (RecyclerView) getCachedView(ResourceIds.ViewIds.recyclerView);
        vehicleRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        vehicleRecycler.setAdapter(driverTrackAdapter);
        vehicleRecycler.setNestedScrollingEnabled(false);
        // The click position indexes the adapter's current data list.
        driverTrackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The vehicle's trips over the whole day the figures are for.
                Calendar calendar = Calendar.getInstance();
                // Trace: a dayTime of 15:20:05.300 becomes 00:00:00.000 of the same local day,
                // which is begin. Adding one date then moves to the next midnight.
                calendar.setTimeInMillis(dayTime);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long begin = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, 1);
                Intent intent = new Intent(getContext(), VehicleTracksActivity.class);
                intent.putExtra("KEY_VEHICLE_TRACK", driverTrackAdapter.getData().get(position));
                // The range runs from begin to the next midnight minus one millisecond, e.g.
                // 00:00:00.000 to 23:59:59.999. Because add works in calendar days, a day with a
                // daylight-saving shift spans more or less than 24 hours.
                intent.putExtra("timeRange", new Pair(begin, calendar.getTimeInMillis() - 1));
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Every state other than LOADING hides the loader.
        getViewModel().getStatus().observe(this, new Observer<PageState>() {
            @Override
            public void onChanged(PageState pageState) {
                if (pageState == PageState.LOADING) {
                    showLoading();
                } else {
                    dismissLoading();
                }
            }
        });
        // Average speed is mileage over duration: 120 km in 4 h shows 30. A zero duration shows 0
        // instead of dividing.
        getViewModel().getAnalyzeData().observe(this, new Observer<DriverAlalyzeResponse>() {
            @Override
            public void onChanged(DriverAlalyzeResponse it) {
                DriverStatisticsBean statistics = it != null ? it.getDriverStatisticsBean() : null;
                // A null response, or one without statistics, returns at once and leaves the last
                // update's figures and lists on screen.
                if (statistics == null) {
                    return;
                }
                dayTime = statistics.getTime();
                // The number and its unit are written together. 85.5 km shows 85.5 with km, while
                // 12345 km shows 1.23 with 万km, as NumberFormatKtTest expects.
                setWithUnit(ResourceIds.ViewIds.mileTotalTv, statistics.getTotalMileage(), ResourceIds.ViewIds.mileTotalPunTv, "km", "万km");
                setWithUnit(ResourceIds.ViewIds.durationTotalTv, statistics.getDriveDuration(), ResourceIds.ViewIds.durationTotalUnitTv, "h", "万h");
                ((TextView) getCachedView(ResourceIds.ViewIds.trackStatisticsCountTv)).setText(String.valueOf(statistics.getTrackStatisticsCount()));
                setWithUnit(ResourceIds.ViewIds.powerUseTv, statistics.getAveragePowerConsume(), ResourceIds.ViewIds.powerUsePunTv, "kW·h", "万kW·h");
                ((TextView) getCachedView(ResourceIds.ViewIds.scoreAveTv)).setText(oneDecimal(statistics.getDrivingScore()));
                ((TextView) getCachedView(ResourceIds.ViewIds.rankTv)).setText(statistics.getRank() + "/" + statistics.getTotalDriverCount());
                ((TextView) getCachedView(ResourceIds.ViewIds.avgSpeedTv)).setText(statistics.getDriveDuration() == 0.0F
                        ? "0" : oneDecimal(statistics.getTotalMileage() / statistics.getDriveDuration()));
                // Built in a fixed order, with one label-and-count entry per behaviour whose count
                // is above zero. A day with none replaces the grid with an empty list.
                ArrayList<Pair<String, String>> list = new ArrayList<>();
                addBad(list, "疲劳驾驶", statistics.getTiredDriverTimes());
                addBad(list, "不安全驾驶", statistics.getUnsafeTimes());
                addBad(list, "忘打转向灯", statistics.getTurnWithoutLightTimes());
                addBad(list, "急加速", statistics.getAcceleratedSpeedTimes());
                addBad(list, "急减速", statistics.getDeceleratedSpeedTimes());
                addBad(list, "急转弯", statistics.getTurnTimes());
                addBad(list, "空档滑行", statistics.getNeutralGearDrivingTimes());
                addBad(list, "未系安全带", statistics.getNoSeatBeltTimes());
                addBad(list, "未关车门行驶", statistics.getOpenDoorDrivingTimes());
                addBad(list, "超速", statistics.getExcessiveSpeedTimes());
                addBad(list, "SOC低行驶", statistics.getLowerSocTimes());
                addBad(list, "胎压异常行驶", statistics.getLowerTyreStatus());
                getDriverBadAdapter().replaceData(list);
                // A null vehicle list becomes an empty one, so vehicles from an earlier update do
                // not stay listed.
                driverTrackAdapter.replaceData(statistics.getDriverVehicleTrackBeanList() != null
                        ? statistics.getDriverVehicleTrackBeanList() : new ArrayList<DriverVehicleTrackBean>());
            }
        });
    }

    /**
     * Formats with the default scale (mask 1 on the generated $default call). The callback sets
     * the unit view to wanUnit when the value is shown in ten-thousands, and to unit otherwise.
     */
    private void setWithUnit(int valueId, float value, final int unitId, final String unit, final String wanUnit) {
        ((TextView) getCachedView(valueId)).setText(NumberFormatKt.formatWithUnit$default(value, 0, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isWan) {
                ((TextView) getCachedView(unitId)).setText(isWan ? wanUnit : unit);
                return Unit.INSTANCE;
            }
        }, 1, null));
    }

    // Whole values show without decimals, others with one, as on the monthly and yearly pages.
    private static String oneDecimal(float value) {
        // Trace: 3.0 gives 3 % 3 = 0, so "3". 3.5 leaves 0.5 and goes to NumberUtil.formatDecimal
        // with one place. Zero is caught by the explicit test, since 0 % floor(0) is NaN.
        return (double) value % Math.floor(value) == 0.0D || value == 0.0F
                ? String.valueOf((int) value) : NumberUtil.formatDecimal(value, 1);
    }

    private static void addBad(ArrayList<Pair<String, String>> list, String label, int times) {
        // Zero and negative counts are left out.
        if (times > 0) {
            list.add(new Pair<>(label, String.valueOf(times)));
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold every view id read through getCachedView above.
        return R.layout.fragment_driver_detail_daily;
    }
}
