// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The part shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader extends RefreshInternal {
}
