package com.jallaza.owner.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.amap.api.c.d.c_2;
import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;

import java.util.List;

/**
 * List of places with a single selected entry, shown by its status icon.
 */
public final class PoiAdapter extends BaseItemAdapter<c_2> {

    private c_2 selectedPoi;

    public PoiAdapter(@NotNull Context context, @NotNull Function1<? super c_2, Unit> click) {
        super(context, click);
    }

    public final c_2 getSelectedPoi() {
        return this.selectedPoi;
    }

    public final void setSelectedPoi(c_2 poi) {
        this.selectedPoi = poi;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.item_poi;
    }

    @Override
    public void convert(@NotNull final c_2 bean, int position, @NotNull View item) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        Intrinsics.checkParameterIsNotNull(item, "item");

        ImageView statusView;
        int iconRes;
        // Selection is tested with equals against selectedPoi, so a null selection matches no row.
        if (Intrinsics.areEqual(bean, (Object) this.selectedPoi)) {
            statusView = item.findViewById(ResourceIds.ViewIds.selectStatusIv);
            iconRes = R.mipmap.icon_selected;
        } else {
            statusView = item.findViewById(ResourceIds.ViewIds.selectStatusIv);
            iconRes = R.mipmap.icon_select_no;
        }

        statusView.setImageResource(iconRes);

        TextView addressNameView = item.findViewById(ResourceIds.ViewIds.addressNameTv);

        Intrinsics.checkExpressionValueIsNotNull(addressNameView, "addressNameTv");
        addressNameView.setText(bean.b());

        TextView addressDetailView = item.findViewById(ResourceIds.ViewIds.addressDetailTv);
        Intrinsics.checkExpressionValueIsNotNull(addressDetailView, "addressDetailTv");
        addressDetailView.setText(bean.c());

        final class SelectPoiAction extends Lambda implements Function1 {
            SelectPoiAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                PoiAdapter.this.setSelectedPoi(bean);
                // Redraws every row so the previously selected row's icon is reset too.
                PoiAdapter.this.notifyDataSetChanged();
            }
        }

        ViewExtKt.setClickAction(item, (Function1) (new SelectPoiAction()));
    }

    @Override
    public void setItems(@NotNull List<c_2> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");

        // Selects the first item, or nothing for an empty list. This is set before super.setItems
        // so the redraw already shows the new selection.
        this.selectedPoi = (c_2) (!data.isEmpty() ? data.get(0) : null);
        super.setItems(data);
    }

    /**
     * Moves poiItem to the top and selects it. Entries whose a() equals poiItem.a() are removed
     * first, so that key appears only once in the list.
     */
    public final void insertAtTop(@NotNull c_2 poiItem) {
        Intrinsics.checkParameterIsNotNull(poiItem, "item");
        // 先移除列表中相同的地点，再放到第一位
        CollectionsKt.removeAll(this.getItems(), (Function1) (new Function1<c_2, Boolean>() {
            @Override
            public Boolean invoke(@NotNull c_2 it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                boolean areEqual = Intrinsics.areEqual(poiItem.a(), it.a());
                return areEqual;
            }
        }));

        this.getItems().add(0, poiItem);
        selectedPoi = poiItem;
        notifyDataSetChanged();

    }
}
