/*
 * Lists VehicleBean rows with model name, plate, VIN and ICCID, plus an add or remove icon chosen
 * from each vehicle's bound, unboundFlag and selected flags. The list can be replaced, appended
 * to, prepended without duplicates, or shrunk one vehicle at a time. Tapping the icon reports the
 * holder's current adapter position and vehicle to the listener's onItemClick. Binding also writes
 * selected on bound vehicles, so drawing a row changes its bean.
 */
package com.jallaza.owner.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.util.StringUtils;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.VehicleBean;

import java.util.ArrayList;
import java.util.List;

public class SelectEfenceVehicleAdapter extends RecyclerView.Adapter {
    private IotMessageListener<VehicleBean> listener;

    /**
     * Owned by the adapter. Callers' lists are copied in, never kept.
     */
    private List<VehicleBean> vehicles = new ArrayList<>();
    public SelectEfenceVehicleAdapter(IotMessageListener<VehicleBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVehicleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVehicle(((VehicleViewHolder) holder), position);
    }

    public void setVehicles(List<VehicleBean> vehicles) {
        this.vehicles.clear();
        this.vehicles.addAll(vehicles);
        notifyDataSetChanged();
    }

    public void addVehicles(List<VehicleBean> efences) {
        int itemCount = this.vehicles.size();
        this.vehicles.addAll(efences);
        // Rebinds every row even though items were only appended.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    public VehicleViewHolder createVehicleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_efence_vehicle_layout, parent, false);
        return new VehicleViewHolder(view);
    }

    public void removeVehicle(VehicleBean efence) {
        int position = vehicles.indexOf(efence);
        // remove(efence) drops the first equal element, the same one indexOf found at position.
        if (position > -1) {
            vehicles.remove(efence);
            notifyItemRemoved(position);
        }
    }

    /**
     * Delegates all text and icon choice to VehicleViewHolder.bind.
     */
    public void bindVehicle(VehicleViewHolder holder, int position) {
        VehicleBean item = vehicles.get(position);
        holder.bind(item, position);
    }

    /**
     * Each new vehicle is inserted at index 0 in turn, so incoming order is reversed: [A, B] onto
     * [X] gives [B, A, X]. Vehicles already present by equals are skipped, including a repeat
     * within the input after its first copy is added. Nothing is refreshed when nothing is added.
     */
    public void prependVehicles(List<VehicleBean> vehicles) {
        boolean updated = false;
        for (VehicleBean vb : vehicles) {
            if (!this.vehicles.contains(vb)) {
                this.vehicles.add(0, vb);
                updated = true;
            }
        }
        if (updated) {
            notifyDataSetChanged();
        }
    }


    class VehicleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vin_tv)
        TextView vinTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.number_plate_tv)
        TextView numberPlateTv;
        @BindView(R.id.iccid_tv)
        TextView iccidTv;
        @BindView(R.id.delete_btn)
        ImageView delBtn;

        private VehicleBean vehicle;
        private int position;

        public VehicleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            delBtn.setOnClickListener((target) -> {
                onDeleteClicked(target);
            });
        }
        /**
         * A delete tap is reported as onItemClick with the current adapter position and vehicle.
         */
        private void onDeleteClicked(View v) {
            // The live adapter position is used instead of the stored one because it follows
            // removals. While the row is being removed it is NO_POSITION and the tap is not
            // reported.
            int adapterPosition = getAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(adapterPosition, vehicle);
            }
        }

        public void bind(VehicleBean vehicle, int position) {
            this.vehicle = vehicle;
            this.position = position;
            nameTv.setText(StringUtils.nullToEmpty(vehicle.modelName));
            // A null or empty plate shows the unknown-plate text.
            if (TextUtils.isEmpty(vehicle.plateNumber)) {
                numberPlateTv.setText(R.string.op_efence_unknown_plate);
            } else {
                numberPlateTv.setText(vehicle.plateNumber);
            }
            vinTv.setText("VIN: " + StringUtils.nullToEmpty(vehicle.vin));
            if (TextUtils.isEmpty(vehicle.iccid)) {
                // The "ICCID: " prefix is kept even when the value is unknown.
                iccidTv.setText("ICCID: " + iccidTv.getContext().getResources().getString(R.string.op_efence_unknown_iccid));
            } else {
                iccidTv.setText("ICCID: " + vehicle.iccid);
            }

            LogUtils.i("item.bound = " + vehicle.bound);
            LogUtils.i("item.select = " + vehicle.selected);
            LogUtils.i("item.unbound = " + vehicle.unboundFlag);
            // For a bound vehicle, selected is set to unboundFlag, and the icon is add when
            // unboundFlag is true and remove when false. For an unbound vehicle, selected shows
            // remove and otherwise add. Example: bound true, unboundFlag false gives selected
            // false and the remove icon.
            int resId = R.drawable.op_efence_add_vehicle;
            if (vehicle.bound) {
                vehicle.selected = vehicle.unboundFlag;
                resId = vehicle.unboundFlag ? R.drawable.op_efence_add_vehicle : R.drawable.op_efence_remove_vehicle;
            } else if (vehicle.selected) {
                resId = R.drawable.op_efence_remove_vehicle;
            }
            delBtn.setImageResource(resId);
        }
    }
}
