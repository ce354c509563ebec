/*
 * Builds a report screen with three tabs, daily, monthly and yearly, over a NoScrollableViewPager
 * whose fragments come in that same order. Selecting a tab moves the pager to the same index, and
 * no other code here changes the page. findView answers view lookups by id from a HashMap created
 * on first use, so repeated lookups of one id reuse the first result.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jallaza.base.adapter.FragmentListPagerAdapter;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.NoScrollableViewPager;
import com.jallaza.core.model.TabEntity;
import com.jallaza.core.widget.BaseTitle;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.viewmodel.BaseActivity;
import com.jallaza.owner.ui.fragment.DriverDetailDailyFragment;
import com.jallaza.owner.ui.fragment.DriverDetailMonthlyFragment;
import com.jallaza.owner.ui.fragment.DriverDetailYearlyFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class DriverDetailActivity extends BaseActivity {


    /**
     * Maps view id to view; it is created on the first findView call and never cleared.
     */
    private HashMap _$_findViewCache;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding((BaseTitle) findView(ResourceIds.ViewIds.topbar_panel));
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        // Tab titles must stay in step with the fragment order given to the adapter below, because
        // the tab index is used as the page index.
        tabList.add(TabEntity.createWithTitle("日报表"));
        tabList.add(TabEntity.createWithTitle("月报表"));
        tabList.add(TabEntity.createWithTitle("年报表"));

        ((CommonTabLayout) findView(ResourceIds.ViewIds.mTab)).setTabData(tabList);

        NoScrollableViewPager mViewPager = (NoScrollableViewPager) findView(ResourceIds.ViewIds.mViewPager);
        mViewPager.setAdapter(new FragmentListPagerAdapter(
                getSupportFragmentManager(), new DriverDetailDailyFragment(), new DriverDetailMonthlyFragment(), new DriverDetailYearlyFragment()));

        mViewPager = (NoScrollableViewPager) findView(ResourceIds.ViewIds.mViewPager);
        // A limit of 2 keeps both other pages within the pager's retained range from any of the
        // three positions.
        mViewPager.setOffscreenPageLimit(2);

        ((CommonTabLayout) findView(ResourceIds.ViewIds.mTab)).setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                NoScrollableViewPager mViewPager = (NoScrollableViewPager) findView(ResourceIds.ViewIds.mViewPager);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_detail;
    }

    @Override
    public View findView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View findViewById = (View) _$_findViewCache.get(i);
        // A null from findViewById is stored as well, but get then returns null again, so a
        // missing id is looked up again on every call.
        if (findViewById == null) {
            findViewById = findViewById(i);
            _$_findViewCache.put(i, findViewById);
        }
        return findViewById;
    }
}
