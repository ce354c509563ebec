// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the header of a SmartRefreshLayout that declares none. */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
