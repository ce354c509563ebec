/*
 * Shows XCall records in a RecyclerView, one row per call with the vehicle model name, plate and a
 * formatted collect time. The adapter keeps its own list: setCalls replaces its contents and
 * addCalls appends to them, and both redraw the whole list. Each row's holder remembers the call
 * it last bound, so a tap passes that record to the listener given to the constructor.
 */
package com.jallaza.owner.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.core.util2.CommonUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.XCall;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XCallAdapter extends RecyclerView.Adapter {

    /**
     * Elements are added into this adapter-owned ArrayList, so later changes to a caller's list
     * reach the rows only after another setCalls or addCalls.
     */
    private final List<XCall> calls = new ArrayList<>();
    /**
     * May be null; row taps are then ignored in onItemClicked.
     */
    private final OnXCallClickListener listener;

    public XCallAdapter(OnXCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return calls.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createCallViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns createCallViewHolder's result, which
        // is always an XCallViewHolder.
        bindViewHolder(((XCallViewHolder) viewHolder), position);
    }


    public void bindViewHolder(XCallViewHolder holder, int position) {
        XCall normalDocument = calls.get(position);
        holder.bind(normalDocument);
    }

    public void setCalls(List<XCall> calls) {
        this.calls.clear();
        this.calls.addAll(calls);
        // notifyDataSetChanged rebinds every visible row, since no per-item change range is
        // reported.
        notifyDataSetChanged();
    }

    public void addCalls(List<XCall> calls) {
        this.calls.addAll(calls);
        // Appending also reports a full data change instead of an inserted range.
        notifyDataSetChanged();
    }

    public XCallViewHolder createCallViewHolder(ViewGroup parent,
                                                int viewType) {
        // attachToRoot is false so RecyclerView can attach the row itself later.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xcall_layout, parent, false);
        return new XCallViewHolder(v);
    }

    class XCallViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in bind, so after recycling a tap reports whichever call the row currently shows.
         */
        private XCall call;
        private TextView headerView;
        private TextView plateView;
        private TextView timeView;

        public XCallViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.header);
            plateView = itemView.findViewById(R.id.plate_tv);
            timeView = itemView.findViewById(R.id.time);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            if (listener != null) {
                listener.onXCallClick(call);
            }
        }

        public void bind(XCall call) {
            this.call = call;
            // A null or empty model name falls back to a fixed string resource.
            if (TextUtils.isEmpty(call.getVehicleModelName())) {
                headerView.setText(R.string.unknow_vehicle_type);
            } else {
                headerView.setText(call.getVehicleModelName());
            }
            plateView.setText(call.getPlate());
            // getCollectTime is taken by Date as milliseconds since the epoch.
            timeView.setText(CommonUtil.formatSmartDate(new Date(call.getCollectTime())));
        }
    }

    public interface OnXCallClickListener {

        void onXCallClick(XCall call);
    }
}
