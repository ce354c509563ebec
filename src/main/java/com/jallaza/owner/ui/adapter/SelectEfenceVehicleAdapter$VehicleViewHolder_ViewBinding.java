/*
 * Connects the view fields of a SelectEfenceVehicleAdapter.VehicleViewHolder to the VIN, name,
 * plate, ICCID and delete views of its row, and clears them on unbind. Each lookup is required, so
 * a row layout missing one of these ids makes the binding fail. Unbinding twice throws
 * IllegalStateException.
 */
package com.jallaza.owner.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.owner.R;

public class SelectEfenceVehicleAdapter$VehicleViewHolder_ViewBinding implements Unbinder {
    private SelectEfenceVehicleAdapter.VehicleViewHolder target;

    public SelectEfenceVehicleAdapter$VehicleViewHolder_ViewBinding(SelectEfenceVehicleAdapter.VehicleViewHolder target, View source) {
        this.target = target;
        target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.numberPlateTv = Utils.findRequiredViewAsType(source, R.id.number_plate_tv, "field 'numberPlateTv'", TextView.class);
        target.iccidTv = Utils.findRequiredViewAsType(source, R.id.iccid_tv, "field 'iccidTv'", TextView.class);
        // Binds to delete_btn, so its id differs from the field name.
        target.delBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'delBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Taking and clearing target first lets a repeated unbind be caught.
        SelectEfenceVehicleAdapter.VehicleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vinTv = null;
        target.nameTv = null;
        target.numberPlateTv = null;
        target.iccidTv = null;
        target.delBtn = null;
    }
}
