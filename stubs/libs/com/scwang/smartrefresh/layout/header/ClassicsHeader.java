// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A line of text that tells the pull-down state. */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Text only, with fixed strings; the library's ClassicsHeader also shows an arrow, a progress
     * icon and the last update time.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(20 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                setText("松开刷新");
                break;
            case Refreshing:
                setText("正在刷新…");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        setText(success ? "刷新完成" : "刷新失败");
    }
}
