// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What the layout needs of its header and footer: the view and the state to show. */
public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** The refresh or load that this part showed has ended. */
    void onFinish(RefreshLayout layout, boolean success);
}
