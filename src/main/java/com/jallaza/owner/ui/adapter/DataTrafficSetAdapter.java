/*
 * Binds each CommodityEntity to one item_data_traffic_set row in a BaseQuickAdapter list, showing
 * its name, traffic amount, unit and market price. A whole traffic amount is shown without
 * decimals, and any other amount with one decimal place.
 */
package com.jallaza.owner.ui.adapter;

import android.view.View;

import com.jallaza.core.util2.NumberUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.CommodityEntity;

/**
 * 数据包套餐adapter
 */
public final class DataTrafficSetAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CommodityEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public DataTrafficSetAdapter() {
        super(R.layout.item_data_traffic_set);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CommodityEntity item) {
        helper.setText(R.id.order_data_set_name, (CharSequence) item.commoName);
        double traffic = item.traffic;
        // Whole values print as integers: 5.0 % 5.0 is 0, so "5". Zero needs its own test because
        // 0.0 % 0.0 is NaN, which never equals 0. For 2.5, 2.5 % 2.0 is 0.5, so it goes to
        // formatDecimal with 1 digit. Values below 1 such as 0.5 also give NaN and get one
        // decimal.
        String str = (traffic % Math.floor(traffic) == 0.0d || traffic == 0.0d) ? String.valueOf((int) traffic) : NumberUtil.formatDecimal(traffic, 1);
        helper.setText(R.id.order_data_set_value, (CharSequence) str);
        helper.setText(R.id.order_data_set_unit, (CharSequence) item.unit);
        View view = helper.itemView;
        // The price is formatted by formatTwoDecimals and inserted into the
        // traffic_order_money_value format string, read from the row view's resources.
        helper.setText(R.id.order_data_set_money, (CharSequence) view.getResources().getString(R.string.traffic_order_money_value, NumberUtil.formatTwoDecimals((Number) Double.valueOf(item.marketPrice), false, 1, null)));
    }
}
