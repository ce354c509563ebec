/*
 * Shows two pages of fences, personal first and organisation second, each a FenceListFragment
 * scoped to the current vehicle. The tab bar and the pager drive each other: a tab tap moves the
 * pager, and a page change moves the tab and shows the add button only on the personal page. The
 * add button opens AddEfenceActivity under request code 716. A RESULT_OK for that code makes each
 * FenceListFragment held by the fragment manager refresh. The title shows the vehicle's model name
 * and plate when both are known.
 */
package com.jallaza.owner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jallaza.base.util.StatusBarUtils;
import com.jallaza.base.widget.NoScrollableViewPager;
import com.jallaza.core.LoadingActivity;
import com.jallaza.core.model.TabEntity;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.owner.ui.fragment.FenceListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏列表页
 */
public class FenceListActivity extends LoadingActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.add_btn)
    ImageView mAddBtn;
    @BindView(R.id.fence_Tab)
    CommonTabLayout mFenceTab;
    @BindView(R.id.nameAndPlateTv)
    CustomFontTextView mNameAndPlateTv;

    @BindView(R.id.fence_viewpager)
    NoScrollableViewPager mFenceViewpager;
    /**
     * Filled by initTabs, which appends, so initTabs must run only once.
     */
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    private Vehicle vehicle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_list;
    }

    private void initTabs() {
        tabTitles.add("个人围栏");
        tabTitles.add("企业围栏");
        // Tab order matches the adapter positions: index 0 is the personal page and index 1 is the
        // organisation page.
        for (String tag : tabTitles) {
            tabs.add(new TabEntity(tag, 0, 0));
        }
        mFenceTab.setTabData(tabs);
        mFenceTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mFenceViewpager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initViews(Bundle state) {
        super.initViews(state);
        StatusBarUtils.applyStatusBarPadding(findViewById(R.id.mTilte));
        backBtn.setOnClickListener(this::onBackClick);
        mAddBtn.setOnClickListener(this::onAddClick);

        initTabs();
        // getItem reads the vehicle's UUID, so the vehicle is read before the pager builds its pages.
        // With no current vehicle the lists are not limited to one vehicle.
        vehicle = CurrentVehicleHolder.INSTANCE.getVehicle();

        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen reaches
        // the resumed state.
        mFenceViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // Position 1 builds the organisation list from the org UUID; position 0 and any
                // other value fall through to the driver's personal list. Both pass the vehicle
                // UUID, or null.
                switch (position) {
                    case 1:
                        fragment = FenceListFragment.newInstanceForOrg(UserSession.getOrgUuid(),vehicle == null ? null : vehicle.getVehicleUUID());
                        break;
                    default:
                        fragment = FenceListFragment.newInstanceForDriver(UserSession.getDriverUuid(),vehicle == null ? null : vehicle.getVehicleUUID());
                        break;

                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mFenceViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                mFenceTab.setCurrentTab(position);
                // The add button's visibility changes only here, so until the first page change it
                // keeps the layout's setting.
                mAddBtn.setVisibility(position==0 ? View.VISIBLE : View.GONE);
            }
        });
        // Runs after vehicle has been read; with no vehicle or no model, the title keeps its
        // layout text.
        updateTitle();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onAddClick(View view) {
        Intent intent = new Intent(this, AddEfenceActivity.class);
        // The same code, 716, is checked in onActivityResult.
        startActivityForResult(intent, 716);
    }

    @SuppressLint("SetTextI18n")
    private void updateTitle() {
        // Both the vehicle and its model must be present; the text is the model name, a space,
        // then the plate, e.g. "Name Plate".
        if (vehicle != null && vehicle.getModel() != null) {
            mNameAndPlateTv.setText(vehicle.getModel().getName() + " " + vehicle.getPlate());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 716 together with RESULT_OK triggers a refresh; any other result changes
        // nothing.
        if (resultCode == RESULT_OK && 716 == requestCode) {
            // Only fragments the manager currently holds are refreshed.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FenceListFragment) {
                    ((FenceListFragment) fragment).refreshFences();
                }
            }
        }
    }
}
