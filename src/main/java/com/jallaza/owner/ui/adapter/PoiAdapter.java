/*
 * Shows map points of interest as rows with a selection mark and tracks one selected item.
 * setItems selects the first entry, tapping a row selects its item, and insertAtTop puts a point
 * first and selects it; each of these redraws the list. Binding compares each row's item with
 * selectedPoi to choose between the selected and unselected icon, so a selection change appears
 * only after a redraw.
 */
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

import com.amap.api.services.core.PoiItem;
import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;

import java.util.List;

public final class PoiAdapter extends BaseItemAdapter<PoiItem> {

    /**
     * Null when the list is empty. Compared through Intrinsics.areEqual, so the match relies on
     * PoiItem.equals.
     */
    private PoiItem selectedPoi;

    public PoiAdapter(@NotNull Context context, @NotNull Function1<? super PoiItem, Unit> click) {
        super(context, click);
    }

    public final PoiItem getSelectedPoi() {
        return this.selectedPoi;
    }

    public final void setSelectedPoi(PoiItem poi) {
        this.selectedPoi = poi;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_poi;
    }

    @Override
    public void onBindItem(@NotNull final PoiItem bean, int position, @NotNull View item) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        Intrinsics.checkParameterIsNotNull(item, "item");

        ImageView statusView;
        int iconRes;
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
        addressNameView.setText(bean.getTitle());

        TextView addressDetailView = item.findViewById(ResourceIds.ViewIds.addressDetailTv);
        Intrinsics.checkExpressionValueIsNotNull(addressDetailView, "addressDetailTv");
        addressDetailView.setText(bean.getSnippet());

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
                // Stores this row's item as the selection. The whole list is redrawn so that the
                // row selected before also loses its mark.
                PoiAdapter.this.setSelectedPoi(bean);
                PoiAdapter.this.notifyDataSetChanged();
            }
        }

        // A new action capturing this row's item is made on every bind, so a recycled view selects
        // the item it shows now.
        ViewExtKt.setClickAction(item, (Function1) (new SelectPoiAction()));
    }

    @Override
    public void setItems(@NotNull List<PoiItem> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");

        // The selection is reset to the first entry before the base class stores the list: [A, B]
        // selects A, and an empty list clears the selection.
        this.selectedPoi = (PoiItem) (!data.isEmpty() ? data.get(0) : null);
        super.setItems(data);
    }

    /**
     * Moves poiItem to the top and selects it. Entries whose getPoiId() equals poiItem.getPoiId() are removed
     * first, so that key appears only once in the list.
     */
    public final void insertAtTop(@NotNull PoiItem poiItem) {
        Intrinsics.checkParameterIsNotNull(poiItem, "item");
        // 先移除列表中相同的地点，再放到第一位
        CollectionsKt.removeAll(this.getItems(), (Function1) (new Function1<PoiItem, Boolean>() {
            @Override
            public Boolean invoke(@NotNull PoiItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                boolean areEqual = Intrinsics.areEqual(poiItem.getPoiId(), it.getPoiId());
                return areEqual;
            }
        }));

        this.getItems().add(0, poiItem);
        selectedPoi = poiItem;
        notifyDataSetChanged();

    }
}
