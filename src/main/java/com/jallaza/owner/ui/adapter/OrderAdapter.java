/*
 * Binds OrderEntity objects into rows of a BaseQuickAdapter list: order number, a state label with
 * its colour and background, and details of the order's first item such as traffic amount, unit,
 * price, name and creation time. A missing entity, item list or field falls back to empty text or
 * "未知状态" instead of failing. Taps on the cancel and pay buttons are registered for the adapter's
 * child-click handling.
 */
package com.jallaza.owner.ui.adapter;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.OrderEntity;
import com.jallaza.owner.model.entity.OrderItem;

import java.util.List;

public final class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    public OrderAdapter() {
        // A mask of 1 has its lowest bit set, so the three-argument constructor ignores the 0 and
        // uses the traffic order layout.
        this(0, 1, null);
    }

    public OrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    public OrderAdapter(int layoutResId, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? R.layout.item_data_traffic_order : layoutResId);
    }

    /**
     * Maps state codes "0", "1" and "2" to the pending, completed and cancelled labels; null or
     * any other code gives the unknown-state label.
     */
    private final String orderStateText(String orderState) {
        if (orderState == null) return "未知状态";
        switch (orderState) {
            case "0":
                return "订单待支付";
            case "1":
                return "订单已完成";
            case "2":
                return "订单已取消";
            default:
                break;
        }
        return "未知状态";
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, OrderEntity entity) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.setText(R.id.order_sn, holder.itemView.getResources().getString(R.string.traffic_order_sn,
                entity != null && entity.getOrderNo() != null ? entity.getOrderNo() : "")
        );

        holder.setText(R.id.order_status, orderStateText(entity != null ? entity.getOrderState() : null));

        List<OrderItem> orderItems = entity != null ? entity.getOrderItems() : null;

        // Only the first item of an order is shown, and an empty item list is handled the same as
        // no list.
        OrderItem orderItem = orderItems != null && !orderItems.isEmpty() ? orderItems.get(0) : null;

        String trafficVal = null;
        Double traffic = orderItem != null ? orderItem.getTraffic() : null;

        if (traffic != null) {
            double value = traffic;
            // Whole numbers print as integers and the rest go to formatDecimal with 1. For
            // example, 3.0 % 3.0 is 0, giving "3", and 2.5 % 2.0 is 0.5, giving formatDecimal(2.5,
            // 1). For 0.5 the floor is 0, so the remainder is NaN, which is not 0, and it also
            // takes the decimal path. 0.0 is excluded explicitly and prints "0".
            boolean result = value % Math.floor(value) != 0.0D && value != 0.0D;
            if (result) {
                trafficVal = NumberUtil.formatDecimal(value, 1);
            } else {
                trafficVal = String.valueOf((int) value);
            }
        }

        // trafficVal is still null here when the item or its traffic value is missing.
        holder.setText(R.id.order_data_set_value, trafficVal);

        holder.setText(R.id.order_data_set_unit,
                orderItem != null && orderItem.getUnit() != null ? orderItem.getUnit() : "");

        holder.setText(R.id.order_data_set_money,
                holder.itemView.getResources().getString(R.string.traffic_order_money_value,
                        orderItem != null && orderItem.getSaleTotalFee() != null ? orderItem.getSaleTotalFee() : "")
        );

        holder.setText(R.id.order_data_set_name,
                orderItem != null && orderItem.getCommoName() != null ? orderItem.getCommoName() : "");

        holder.setText(R.id.order_data_set_time,
                holder.itemView.getResources().getString(R.string.traffic_order_time,
                        orderItem != null && orderItem.getCreateTime() != null ? orderItem.getCreateTime() : ""));

        // Registers these ids with the adapter's child-click callback, so the hosting screen
        // learns which button on which row was pressed.
        holder.addOnClickListener(R.id.btn_cancel);
        holder.addOnClickListener(R.id.btn_to_pay);

        int bgColor;
        // State "0" gets the amber colour and the top background; every other state, including
        // null, gets the blue colour and the full background.
        if (Intrinsics.areEqual("0", entity != null ? entity.getOrderState() : null)) {
            holder.setTextColor(R.id.order_status, Color.parseColor("#E8B35F"));
            bgColor = R.drawable.bg_my_data_traffic_set_item_top;
        } else {
            holder.setTextColor(R.id.order_status, Color.parseColor("#A3B4F2"));
            bgColor = R.drawable.bg_my_data_traffic_set_item_full;
        }

        holder.setBackgroundRes(R.id.container, bgColor);

    }
}
