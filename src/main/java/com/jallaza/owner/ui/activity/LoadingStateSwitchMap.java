package com.jallaza.owner.ui.activity;

import com.jallaza.owner.viewmodel.LoadingState;

/**
 * Maps LoadingState ordinals to case labels. Only LOADING gets 1, and every other constant stays
 * 0.
 */
public final class LoadingStateSwitchMap {
    public static final int[] loadingStateMap = new int[LoadingState.values().length];

    static {
        loadingStateMap[LoadingState.LOADING.ordinal()] = 1;
    }
}
