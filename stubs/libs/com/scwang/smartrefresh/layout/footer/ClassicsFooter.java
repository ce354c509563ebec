// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A line of text that tells the load-more state, or that there is no more data. */
public class ClassicsFooter extends TextView implements RefreshFooter {
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    /**
     * A plain TextView with fixed text; the library's ClassicsFooter is a layout with an arrow and
     * a progress icon beside its title.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) return;
        switch (newState) {
            case None:
            case PullUpToLoad:
                setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                setText("松开加载更多");
                break;
            case Loading:
                setText("正在加载…");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        if (!noMoreData) setText(success ? "加载完成" : "加载失败");
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }
}
