/*
 * Supplies three fixed pages for data traffic: a status query, a purchase page and an order
 * review, creating each fragment through its newInstance when the pager asks for that position.
 * Passing BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the visible page is resumed.
 */
package com.jallaza.owner.ui.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.jallaza.owner.ui.fragment.BuyDataTrafficFragment;
import com.jallaza.owner.ui.fragment.QueryMyDataTrafficStateFragment;
import com.jallaza.owner.ui.fragment.ReviewDataTrafficOrdersFragment;

public class TrafficDataPagerAdapter extends FragmentPagerAdapter {

    @SuppressLint("WrongConstant")
    public TrafficDataPagerAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // removes and re-adds each page instead of keeping it in place.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 gets the order review page; getCount limits positions to
        // 0 through 2.
        if (position == 0) {
            return QueryMyDataTrafficStateFragment.newInstance();
        } else if (position == 1) {
            return BuyDataTrafficFragment.newInstance();
        } else {
            return ReviewDataTrafficOrdersFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
