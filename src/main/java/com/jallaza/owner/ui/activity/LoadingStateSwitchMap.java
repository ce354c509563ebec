package com.jallaza.owner.ui.activity;

import com.jallaza.owner.viewmodel.PageState;

/**
 * Maps PageState ordinals to case labels. Only LOADING gets 1, and every other constant stays
 * 0.
 */
public final class LoadingStateSwitchMap {
    public static final int[] loadingStateMap = new int[PageState.values().length];

    static {
        loadingStateMap[PageState.LOADING.ordinal()] = 1;
    }
}
