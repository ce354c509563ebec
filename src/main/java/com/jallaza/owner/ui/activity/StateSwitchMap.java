/*
 * Lookup tables that turn RefreshState and PageState ordinals into switch labels. The six refresh
 * states get labels 1 to 6 and PageState.LOADING gets 1; any other constant stays 0 and falls to
 * the default case.
 */
package com.jallaza.owner.ui.activity;

import com.jallaza.owner.viewmodel.PageState;
import com.jallaza.owner.viewmodel.RefreshState;

public final class StateSwitchMap {
    public static final int[] refreshStateMap = new int[RefreshState.values().length];
    public static final int[] loadingStateMap;

    static {
        // The tables are sized from values(), so a newly added enum constant needs no change here
        // and simply maps to 0.
        refreshStateMap[RefreshState.FINISH_REFRESH_NOMORE.ordinal()] = 1;
        refreshStateMap[RefreshState.FINISH_REFRESH.ordinal()] = 2;
        refreshStateMap[RefreshState.ERROR_REFRESH.ordinal()] = 3;
        refreshStateMap[RefreshState.FINISH_LOAD_NOMORE.ordinal()] = 4;
        refreshStateMap[RefreshState.FINISH_LOAD.ordinal()] = 5;
        refreshStateMap[RefreshState.ERROR_LOAD.ordinal()] = 6;
        loadingStateMap = new int[PageState.values().length];
        loadingStateMap[PageState.LOADING.ordinal()] = 1;
    }
}
