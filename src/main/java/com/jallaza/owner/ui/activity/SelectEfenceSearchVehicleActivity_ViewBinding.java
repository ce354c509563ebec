package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.flyco.tablayout.CommonTabLayout;
import com.jallaza.owner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectEfenceSearchVehicleActivity_ViewBinding implements Unbinder {
    private SelectEfenceSearchVehicleActivity target;

    private View backBtnView;

    private View searchBtnView;

    public SelectEfenceSearchVehicleActivity_ViewBinding(final SelectEfenceSearchVehicleActivity target,
            View source) {
        this.target = target;

        View view;
        target.filterTabLayout = b_2.a(source, R.id.tab_layout, "field 'filterTabLayout'",
                CommonTabLayout.class);
        target.refreshLayout = b_2.a(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listView = b_2.a(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.searchEt = b_2.a(source, R.id.search_et, "field 'searchEt'", EditText.class);
        view = b_2.a(source, R.id.back_btn, "method 'onBackBtnClick'");
        backBtnView = view;
        // The listener forwards taps to target, so it keeps a reference to the activity.
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onBackBtnClick();
            }
        });
        view = b_2.a(source, R.id.search_btn, "method 'onSearchBtnClick'");
        searchBtnView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onSearchBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        SelectEfenceSearchVehicleActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTabLayout = null;
        target.refreshLayout = null;
        target.listView = null;
        target.searchEt = null;

        // Clearing the listeners drops their reference to target before the view fields are
        // released.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
