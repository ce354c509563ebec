/*
 * Lists point-of-interest search results as title and subtitle rows with no selection state. The
 * click function is passed to BaseItemAdapter unchanged.
 */
package com.jallaza.owner.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.amap.api.services.core.PoiItem;
import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;

public final class PoiSearchAdapter extends BaseItemAdapter<PoiItem> {
    public PoiSearchAdapter(@NotNull Context context, @NotNull Function1<? super PoiItem, Unit> function) {

        super(context, function);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_poi_search_layout;
    }

    /**
     * Shows the item's getTitle() as the title and getSnippet() as the subtitle.
     */
    @Override
    public void onBindItem(@NotNull PoiItem bean, int position, @NotNull View item) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The null checks below throw at once if the inflated layout lacks these view ids, instead
        // of failing later at setText.
        TextView title = item.findViewById(ResourceIds.ViewIds.title);

        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        title.setText(bean.getTitle());
        TextView subTitleView = item.findViewById(ResourceIds.ViewIds.sub_title);
        Intrinsics.checkExpressionValueIsNotNull(subTitleView, "sub_title");
        subTitleView.setText(bean.getSnippet());

    }
}
