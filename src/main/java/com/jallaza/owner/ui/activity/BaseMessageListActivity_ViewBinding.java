/*
 * Butter Knife binder for the list screen. It looks up the title, list and refresh layout into the
 * activity's fields and routes debounced back-button clicks to clickBackBtn. unbind may run only
 * once: it nulls those fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.owner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseMessageListActivity_ViewBinding implements Unbinder {
    private BaseMessageListActivity target;
    private View backButton;

    public BaseMessageListActivity_ViewBinding(final BaseMessageListActivity target, View source) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View backButton = Utils.findRequiredView(source, R.id.back_btn, "method 'clickBackBtn'");
        this.backButton = backButton;
        // The debouncing listener drops a repeat click that arrives before the first one has been
        // handled.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseMessageListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeat call fail the guard above.
        this.target = null;
        target.titleTv = null;
        target.listView = null;
        target.refreshLayout = null;
        this.backButton.setOnClickListener(null);
        this.backButton = null;
    }
}
