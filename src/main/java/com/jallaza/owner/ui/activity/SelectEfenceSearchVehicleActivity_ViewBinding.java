/*
 * Binds SelectEfenceSearchVehicleActivity's tab layout, refresh layout, list and search field from
 * the root view, and routes back and search button clicks to the activity's handlers. The button
 * views are kept so that unbind can detach their listeners. unbind also clears the bound fields
 * and may run only once.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jallaza.owner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectEfenceSearchVehicleActivity_ViewBinding implements Unbinder {
    private SelectEfenceSearchVehicleActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View backBtnView;

    private View searchBtnView;

    public SelectEfenceSearchVehicleActivity_ViewBinding(final SelectEfenceSearchVehicleActivity target,
            View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field or method if the id is missing, or, for
        // typed lookups, if the view has another type.
        target.filterTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'filterTabLayout'",
                CommonTabLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackBtnClick'");
        backBtnView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "method 'onSearchBtnClick'");
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        SelectEfenceSearchVehicleActivity target = this.target;
        // Rejects a second unbind; target is cleared first so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTabLayout = null;
        target.refreshLayout = null;
        target.listView = null;
        target.searchEt = null;

        // Removing the listeners drops the buttons' references to the handlers, which capture the
        // activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
