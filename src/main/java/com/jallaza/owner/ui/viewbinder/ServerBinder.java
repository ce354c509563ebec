/*
 * Adapter for server entries that shows each ServerModel's icon and description in item_server.
 * Clicking a row passes its position to the doClick callback given at construction. onBindItem
 * fills the views and installs a new ItemClickFunction that holds the binder and that row's
 * position.
 */
package com.jallaza.owner.ui.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.model.ServerModel;

public final class ServerBinder extends BaseItemAdapter<ServerModel> {
    private final Context context;
    private final Function1<Integer, Unit> doClick;

    @Override
    public Context getContext() {
        return this.context;
    }

    public ServerBinder(Context context, Function1<? super Integer, Unit> doClick) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(doClick, "doClick");
        this.context = context;
        // The unchecked cast narrows the wildcard type so the callback can be stored and returned
        // as Function1<Integer, Unit>.
        this.doClick = (Function1<Integer, Unit>) doClick;
    }

    @Override
    public void onBindItem(ServerModel serverModel, int position, View view) {
        Intrinsics.checkParameterIsNotNull(serverModel, "bean");
        Intrinsics.checkParameterIsNotNull(view, "item");
        ((ImageView) view.findViewById(ResourceIds.ViewIds.iconIv)).setImageResource(serverModel.getIconRes());
        TextView textView = (TextView) view.findViewById(ResourceIds.ViewIds.desTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "desTv");
        textView.setText(serverModel.getDes());
        // The click function is built anew on each bind, so it always carries the position that
        // was just bound.
        ViewExtKt.setClickAction(view, new ItemClickFunction(this, position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_server;
    }

    public final Function1<Integer, Unit> getDoClick() {
        return this.doClick;
    }

    // Passes the clicked item's position to the doClick callback.
    final class ItemClickFunction extends Lambda implements Function1 {
        /**
         * Captured at bind time, so a row that is rebound at another position gets a new function
         * with the new position.
         */
        final int position;
        final ServerBinder binder;

        public final void onItemClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
            // Reads the callback through the binder at click time and boxes the position to an
            // Integer.
            this.binder.getDoClick().invoke(Integer.valueOf(this.position));
        }

        ItemClickFunction(ServerBinder binder, int position) {
            // Arity 1 matches Function1, which takes the clicked View.
            super(1);
            this.binder = binder;
            this.position = position;
        }

        @Override
        public Object invoke(Object obj) {
            onItemClick((View) obj);
            // Returns Unit.INSTANCE, as a Function1 returning Unit must.
            return Unit.INSTANCE;
        }
    }
}
