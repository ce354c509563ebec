// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the footer of a SmartRefreshLayout that declares none. */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
