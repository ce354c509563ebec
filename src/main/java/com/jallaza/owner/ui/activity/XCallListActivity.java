/*
 * Screen that lists B-Call records for the organization uuid given in the "KEY_ORG_UUID" extra. It
 * shows one "B-Call" tab and hosts an XCallListFragment in the container. Selecting tab 0 hides
 * that fragment.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.jallaza.core.LoadingActivity;
import com.jallaza.core.model.TabEntity;
import com.jallaza.owner.R;
import com.jallaza.owner.ui.fragment.XCallListFragment;

import java.util.ArrayList;

/**
 * B-Call列表
 */
public class XCallListActivity extends LoadingActivity {

    CommonTabLayout tabLayout;
    XCallListFragment listFragment;
    String orgUuid;

    @Override protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The org uuid must be read before setupTabsAndFragment passes it to a new fragment.
        orgUuid = getIntent().getStringExtra("KEY_ORG_UUID");
        setupTabsAndFragment();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_xcall_list;
    }

    public void clickBackBtn(View view) {
        onBackPressed();
    }

    private void setupTabsAndFragment() {
        tabLayout = findViewById(R.id.tab_layout);

        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(TabEntity.createWithTitle("B-Call"));
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // With a single tab, position 0 is the only one, and selecting it hides the list
                // fragment.
                if (position == 0) {
                    hideListFragment();
                }
            }
            @Override
            public void onTabReselect(int i) {

            }
        });

        // A fragment restored under the "BCALL" tag is reused, so recreating the activity does not
        // add a second list.
        listFragment = (XCallListFragment) getSupportFragmentManager().findFragmentByTag("BCALL");
        if (listFragment == null) {
            listFragment = XCallListFragment.newInstance("BCALL", orgUuid);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, listFragment, "BCALL");
            transaction.commit();
        }
    }

    /**
     * Relies on listFragment having been set by setupTabsAndFragment.
     */
    private void hideListFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(listFragment);
        transaction.commit();
    }
}
