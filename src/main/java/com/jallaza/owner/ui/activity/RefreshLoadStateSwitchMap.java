package com.jallaza.owner.ui.activity;

import com.jallaza.owner.viewmodel.PageState;
import com.jallaza.owner.viewmodel.RefreshState;

/**
 * Ordinal switch tables. RefreshState constants map to labels 1 to 6, and PageState.LOADING
 * maps to 1. Unlisted constants keep 0, so they fall to the default branch.
 */
public final class RefreshLoadStateSwitchMap {
    public static final int[] refreshStateMap = new int[RefreshState.values().length];
    public static final int[] loadingStateMap;

    static {
        refreshStateMap[RefreshState.FINISH_REFRESH_NOMORE.ordinal()] = 1;
        refreshStateMap[RefreshState.FINISH_REFRESH.ordinal()] = 2;
        refreshStateMap[RefreshState.ERROR_REFRESH.ordinal()] = 3;
        refreshStateMap[RefreshState.FINISH_LOAD_NOMORE.ordinal()] = 4;
        refreshStateMap[RefreshState.FINISH_LOAD.ordinal()] = 5;
        refreshStateMap[RefreshState.ERROR_LOAD.ordinal()] = 6;
        // Allocated from values().length so every constant's ordinal is a valid index.
        loadingStateMap = new int[PageState.values().length];
        loadingStateMap[PageState.LOADING.ordinal()] = 1;
    }
}
