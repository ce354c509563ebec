/*
 * Binds RemoteOprHistoryActivity's fields to views in a given root view and wires the back
 * button's click to onBackBtnClicked through a debouncing listener. unbind undoes all of it and
 * may run only once.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jallaza.owner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemoteOprHistoryActivity_ViewBinding implements Unbinder {
    private RemoteOprHistoryActivity target;

    private View viewBackBtn;

    /**
     * Each lookup is required, so if any of these ids is missing from source, binding fails at
     * once rather than leaving a null field.
     */
    public RemoteOprHistoryActivity_ViewBinding(final RemoteOprHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.topBar = butterknife.internal.Utils.findRequiredView(source, R.id.topbar_panel, "field 'topBar'");
        target.listView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The button is kept in viewBackBtn so that unbind can remove its listener later.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.back_btn, "method 'onBackBtnClicked'");
        viewBackBtn = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RemoteOprHistoryActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.topBar = null;
        target.listView = null;
        target.refreshLayout = null;

        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
    }
}
