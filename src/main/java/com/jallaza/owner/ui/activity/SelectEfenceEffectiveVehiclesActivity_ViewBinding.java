/*
 * Binds SelectEfenceEffectiveVehiclesActivity's list, refresh layout and count views from the
 * given root view and clears them again on unbind.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.owner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectEfenceEffectiveVehiclesActivity_ViewBinding implements Unbinder {
    private SelectEfenceEffectiveVehiclesActivity target;

    public SelectEfenceEffectiveVehiclesActivity_ViewBinding(SelectEfenceEffectiveVehiclesActivity target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'countTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectEfenceEffectiveVehiclesActivity target = this.target;
        // Rejects a second unbind; clearing target before the fields makes this check hold.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.refreshLayout = null;
        target.countTv = null;
    }
}
