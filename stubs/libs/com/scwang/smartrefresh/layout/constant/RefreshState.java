// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** The states a SmartRefreshLayout passes through; its header and footer show them. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
