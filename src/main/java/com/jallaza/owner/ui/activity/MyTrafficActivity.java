/*
 * Shows data-traffic pages for the current vehicle, with three tabs labelled query, buy and orders
 * above a ViewPager. The header shows the model name with the plate and the SIM card ICCID taken
 * from CurrentVehicleHolder. initData calls presenter.submitPay, and only when the presenter
 * answers with onPaySuccess does the pager get its adapter and its page listener. Tabs and pages
 * are kept in step both ways. A result for request code 337 makes every fragment that implements
 * OrderBaseView refresh its orders.
 */
package com.jallaza.owner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.core.MvpActivity;
import com.jallaza.core.model.TabEntity;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.presenter.OnlineStoreTokenPresenter;
import com.jallaza.owner.ui.adapter.TrafficDataPagerAdapter;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;

import java.util.ArrayList;
import java.util.List;

public class MyTrafficActivity extends MvpActivity<OrderContract.PayPresenter> implements OrderContract.PayView {

    @BindView(R.id.nameAndPlateTv)
    TextView nameAndPlateTv;
    @BindView(R.id.iccidTv)
    TextView iccidTv;

    @BindView(R.id.trafficTap)
    CommonTabLayout trafficTap;

    @BindView(R.id.trafficPager)
    ViewPager trafficPager;

    /**
     * Tab index equals pager position, so selecting tab 2 moves the pager to page 2 with a smooth
     * scroll; reselecting the current tab does nothing.
     */
    private void initTabs() {
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity("查询", 0, 0));
        list.add(new TabEntity("购买", 0, 0));
        list.add(new TabEntity("订单", 0, 0));
        trafficTap.setTabData(list);
        trafficTap.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                trafficPager.setCurrentItem(position, true);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshVehicleInfo() {
        Vehicle vehicle = CurrentVehicleHolder.INSTANCE.getVehicle();
        if (vehicle != null && vehicle.getModel() != null) {
            nameAndPlateTv.setText(vehicle.getModel().getName() + " " + vehicle.getPlate());
        }
        //加载ICCID
        if (vehicle != null && vehicle.getTbox() != null && vehicle.getTbox().getSimcard() != null)
            iccidTv.setText("ICCID: " + vehicle.getTbox().getSimcard().getIccid());
    }

    /**
     * The pager has no adapter until this callback, so it shows no pages before the presenter
     * reports success; the listener set here moves the tab bar when the user swipes.
     */
    @Override
    public void onPaySuccess() {
        trafficPager.setAdapter(new TrafficDataPagerAdapter(getSupportFragmentManager()));
        trafficPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                trafficTap.setCurrentTab(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });
    }

    @Override
    protected void setupViews() {
        presenter = new OnlineStoreTokenPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_traffic_select_app;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.mTilte));
        initTabs();
        refreshVehicleInfo();
        // The pager is filled only when this request leads to onPaySuccess.
        presenter.submitPay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment is checked, and those that do not implement OrderBaseView are
        // skipped.
        if (requestCode == 337) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof OrderContract.OrderBaseView) {
                    ((OrderContract.OrderBaseView) fragment).onOrderRefresh();
                }
            }
        }
    }
}
