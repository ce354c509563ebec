package com.jallaza.owner.ui.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.e.b.j;
import c.e.b.k;
import c.r;

import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.ServerModel;

/**
 * Grid or list of ServerModel entries. Tapping an entry reports its position to doClick.
 */
public final class ServerBinder extends BaseItemAdapter<ServerModel> {
    private final Context context;
    private final c.e.a.b_2<Integer, r> doClick;

    @Override
    public Context getContext() {
        return this.context;
    }

    public ServerBinder(Context context, c.e.a.b_2<? super Integer, r> doClick) {
        super(context, null, 2, null);
        j.b(context, "context");
        j.b(doClick, "doClick");
        this.context = context;
        // The wildcard callback is narrowed for storage. This class passes only Integer positions
        // to it.
        this.doClick = (c.e.a.b_2<Integer, r>) doClick;
    }

    @Override
    public void convert(ServerModel serverModel, int position, View view) {
        j.b(serverModel, "bean");
        j.b(view, "item");
        ((ImageView) view.findViewById(ResourceIds.ViewIds.iconIv)).setImageResource(serverModel.getIconRes());
        TextView textView = (TextView) view.findViewById(ResourceIds.ViewIds.desTv);
        j.a(textView, "desTv");
        textView.setText(serverModel.getDes());
        // The position is captured at bind time. A click reports the position from that view's
        // most recent bind.
        ViewExtKt.setClickAction(view, new ItemClickFunction(this, position));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.item_server;
    }

    public final c.e.a.b_2<Integer, r> getDoClick() {
        return this.doClick;
    }

    // Passes the clicked item's position to the doClick callback.
    final class ItemClickFunction extends k implements c.e.a.b_2 {
        final int position;
        final ServerBinder binder;

        public final void onItemClick(View view) {
            j.b(view, "it");
            this.binder.getDoClick().a(Integer.valueOf(this.position));
        }

        ItemClickFunction(ServerBinder binder, int position) {
            super(1);
            this.binder = binder;
            this.position = position;
        }

        @Override
        public Object a(Object obj) {
            onItemClick((View) obj);
            return r.a;
        }
    }
}
