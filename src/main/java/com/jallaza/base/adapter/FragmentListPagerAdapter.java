/*
 * Serves a fixed set of fragments, passed as arguments, as pager pages in argument order. A null
 * array leaves the list unset, so the count is zero; Arrays.asList keeps the list fixed-size.
 */
package com.jallaza.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 该类对 Fragment 分页适配器进行封装，传入Fragment列表
 */

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, Fragment... fragments) {
        super(fm);
        if (fragments != null) {
            this.fragments = Arrays.asList(fragments);
        }
    }


    @Override
    public Fragment getItem(int i) {
        return fragments == null ? null : fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
