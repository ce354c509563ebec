// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The part shown below the content while it is pulled up or loading more. */
public interface RefreshFooter extends RefreshInternal {
    void setNoMoreData(boolean noMoreData);
}
