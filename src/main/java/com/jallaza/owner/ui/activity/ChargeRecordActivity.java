/*
 * Shows charge records for one chosen day. A date selection, a pull-to-refresh and a load-more
 * each turn the calendar's selected date into a start and end pair through getDayRange and pass it
 * to the ViewModel. Three observed values come back: refresh status drives the refresh layout's
 * finish calls, load status shows or hides the loading indicator, and the charge list extends or
 * replaces the adapter data. Views are cached by findView, and the ViewModel and adapter are each
 * created on first use.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.SpaceItemDecoration;
import com.jallaza.core.util.DateRangesKt;
import com.jallaza.core.model.CalendarDates;
import com.jallaza.core.widget.BaseTitle;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.entity.param.VehicleCharge;
import com.jallaza.owner.ui.viewbinder.ChargeRecordBinder;
import com.jallaza.owner.viewmodel.BaseActivity;
import com.jallaza.owner.viewmodel.PageState;
import com.jallaza.owner.viewmodel.RefreshState;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

/**
 * @desc 充电记录
 */
public final class ChargeRecordActivity extends BaseActivity {

    private HashMap<Integer, View> viewCache;

    // 未提供工厂时退回默认的 AndroidViewModelFactory
    private final Lazy<ChargeRecordViewModel> viewModelLazy = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(ChargeRecordViewModel.class),
            new ChargeRecordActivity$ViewModelStoreProvider(this),
            ChargeRecordActivity$ViewModelArgsFactory.INSTANCE != null
                    ? ChargeRecordActivity$ViewModelArgsFactory.INSTANCE
                    : new ChargeRecordActivity$ViewModelFactoryProvider(this));

    /**
     * The first call builds the ViewModel from the activity's store and the factory above, and
     * every later call returns that same instance.
     */
    private ChargeRecordViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    /**
     * One binder serves both the RecyclerView and the list observer, so both reach it through
     * getMAdapter.
     */
    private final Lazy<ChargeRecordBinder> adapterLazy = LazyKt.lazy(ChargeRecordActivity$AdapterFactory.INSTANCE);

    private ChargeRecordBinder getMAdapter() {
        return adapterLazy.getValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_record;
    }


    @Override
    protected void initView() {
        // Each finishing RefreshState maps to the matching SmartRefreshLayout call. The ERROR
        // cases pass false to mark a failed load, and the NOMORE cases stop further load-more. Any
        // other state, or null, leaves the layout untouched.
        getViewModel().getRefreshStatus().observe(this, (RefreshState it) -> {
            if (it != null) {
                switch (it) {
                    case ERROR_LOAD:
                        ((SmartRefreshLayout) findView(ResourceIds.ViewIds.refresh_layout)).finishLoadMore(false);
                        break;
                    case FINISH_LOAD:
                        ((SmartRefreshLayout) findView(ResourceIds.ViewIds.refresh_layout)).finishLoadMore();
                        break;
                    case FINISH_LOAD_NOMORE:
                        ((SmartRefreshLayout) findView(ResourceIds.ViewIds.refresh_layout)).finishLoadMoreWithNoMoreData();
                        break;
                    case ERROR_REFRESH:
                        ((SmartRefreshLayout) findView(ResourceIds.ViewIds.refresh_layout)).finishRefresh(false);
                        break;
                    case FINISH_REFRESH:
                        ((SmartRefreshLayout) findView(ResourceIds.ViewIds.refresh_layout)).finishRefresh();
                        break;
                    case FINISH_REFRESH_NOMORE:
                        ((SmartRefreshLayout) findView(ResourceIds.ViewIds.refresh_layout)).finishRefreshWithNoMoreData();
                        break;
                    default:
                        break;
                }
            }
        });

        // Only LOADING shows the indicator and returns early. Null and every other state fall
        // through to dismissLoading.
        getViewModel().getLoadStatus().observe(this, (PageState ps) -> {
            if (ps != null) {
                switch (ps) {
                    case LOADING:
                        showLoading();
                        return;
                    default:
                        break;
                }
            }
            dismissLoading();
        });

        getViewModel().getChargeList().observe(this, (List<VehicleCharge> it) -> {
            // The refresh status at the moment the list arrives decides what happens to the list.
            // Only LOADING appends, so it must still read LOADING when a load-more page is
            // delivered. Any other value, including null, replaces the whole list.
            if (getViewModel().getRefreshStatus().getValue() == RefreshState.LOADING) {
                getMAdapter().addData(it);
            } else {
                getMAdapter().replaceData(it);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding((BaseTitle) findView(ResourceIds.ViewIds.topbar_panel));
        RecyclerView recyclerView = (RecyclerView) findView(ResourceIds.ViewIds.recycler_view);
        recyclerView.setAdapter(getMAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Spacings are given in dp and converted to pixels for the screen's density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(com.blankj.utilcode.util.SizeUtils.dp2px(12.0F),
                com.blankj.utilcode.util.SizeUtils.dp2px(2.0F))
                .setTop(com.blankj.utilcode.util.SizeUtils.dp2px(12.0F)));
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findView(ResourceIds.ViewIds.refresh_layout);
        // The range is re-read from the calendar's selected date on every gesture, so a refresh
        // always covers the day currently selected. getFirst and getSecond are unboxed to long
        // start and end values.
        smartRefreshLayout.setOnRefreshListener(it -> getViewModel().refresh(
                ((Number) DateRangesKt.getDayRange(((CalendarView) findView(ResourceIds.ViewIds.calendar_view))
                        .getSelectedCalendar()).getFirst()).longValue(),
                ((Number) DateRangesKt.getDayRange(((CalendarView) findView(ResourceIds.ViewIds.calendar_view))
                        .getSelectedCalendar()).getSecond()).longValue()));
        // Load-more sends the same day range as refresh, and no page position is passed from here.
        smartRefreshLayout.setOnLoadMoreListener(it -> getViewModel().loadMore(
                ((Number) DateRangesKt.getDayRange(((CalendarView) findView(ResourceIds.ViewIds.calendar_view))
                        .getSelectedCalendar()).getFirst()).longValue(),
                ((Number) DateRangesKt.getDayRange(((CalendarView) findView(ResourceIds.ViewIds.calendar_view))
                        .getSelectedCalendar()).getSecond()).longValue()));

        // The view opens scrolled to yesterday. The calendar-view month is passed unchanged,
        // without the minus one java.util.Calendar would need.
        com.haibin.calendarview.Calendar calendar = CalendarDates.getYesterday();
        ((CalendarView) findView(ResourceIds.ViewIds.calendar_view)).scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());

        ((CalendarView) findView(ResourceIds.ViewIds.calendar_view))
                .setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The calendar argument is not used, and the range is read back from the view's
                // selected calendar, as the refresh listeners do.
                getViewModel().getChargeList(
                        ((Number) DateRangesKt.getDayRange(((CalendarView) findView(ResourceIds.ViewIds.calendar_view))
                                .getSelectedCalendar()).getFirst()).longValue(),
                        ((Number) DateRangesKt.getDayRange(((CalendarView) findView(ResourceIds.ViewIds.calendar_view))
                                .getSelectedCalendar()).getSecond()).longValue());
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });
        // This is captured once, so the interceptor compares every date against the time this
        // screen was set up, not the time of each check.
        final Calendar c = Calendar.getInstance();

        ((CalendarView) findView(ResourceIds.ViewIds.calendar_view))
                .setOnCalendarInterceptListener(new ChargeRecordActivity$CalendarInterceptor(c));

    }

    @Override
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A failed lookup stores null, which get returns as a miss, so findViewById is tried again
        // on the next call for that id.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
