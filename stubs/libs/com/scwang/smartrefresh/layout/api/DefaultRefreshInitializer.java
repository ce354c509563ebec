// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Runs on every new SmartRefreshLayout, before the layout's own attributes and calls. */
public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
