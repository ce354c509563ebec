/*
 * Lists the user's vehicles with model name and plate, and marks the one that matches the current
 * vehicle held by CurrentVehicleHolder. Each bind reads that holder and compares vehicle UUIDs.
 * The matching row gets a red "当前车辆" label with a click action that does nothing; every other row
 * gets a "设为当前车辆" button. Tapping that button calls the function passed to the constructor and
 * then pushes the vehicle to VehicleLiveData. Labels reflect the holder's state at the last bind,
 * so they change only when rows are bound again.
 */
package com.jallaza.owner.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.jallaza.base.adapter.BaseItemAdapter;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;
import com.jallaza.owner.model.entity.param.Model;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.viewmodel.VehicleLiveData;

public final class VehicleAdapter extends BaseItemAdapter<Vehicle> {

    /**
     * Cast from the wider `? super Vehicle` type; calling it with a Vehicle is valid for any
     * function that type allows.
     */
    private final Function1<Vehicle, Unit> setVehicleClick;
    public VehicleAdapter(@NotNull Context context, @NotNull Function1<? super Vehicle,Unit> setVehicleClick) {
        // The one-argument base constructor makes the base adapter use its default
        // row click. setVehicleClick is kept separately and fires only from the set-current
        // button.
        super(context);

        this.setVehicleClick= (Function1<Vehicle, Unit>) setVehicleClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_vehicle;
    }

    public final Function1<Vehicle, Unit> getSetVehicleClick() {
        return this.setVehicleClick;
    }

    @Override
    public void onBindItem(@NotNull final Vehicle bean, int position, @NotNull View item) {
        Vehicle currentVehicle = CurrentVehicleHolder.INSTANCE.getVehicle();
        TextView modelView = item.findViewById(ResourceIds.ViewIds.itemModelTv);
        Intrinsics.checkExpressionValueIsNotNull(modelView, "item.itemModelTv");
        Model model = bean.getModel();
        // A missing model, or a model with no name, shows as the text "null" because of
        // String.valueOf.
        modelView.setText(String.valueOf(model != null ? model.getName() : null));
        TextView plateView = item.findViewById(ResourceIds.ViewIds.itemPlateTv);
        Intrinsics.checkExpressionValueIsNotNull(plateView, "item.itemPlateTv");
        plateView.setText(String.valueOf(bean.getPlate()));

        // If there is no current vehicle, its UUID is treated as null; a bean whose UUID is also
        // null then compares equal, and its row is marked current.
        if (Intrinsics.areEqual(currentVehicle != null ? currentVehicle.getVehicleUUID() : null, bean.getVehicleUUID())) {
            CustomFontTextView setCurrentCF = item.findViewById(ResourceIds.ViewIds.itemSetCurrentTv);
            Intrinsics.checkExpressionValueIsNotNull(setCurrentCF, "item.itemSetCurrentTv");
            setCurrentCF.setText("当前车辆");
            ((CustomFontTextView) item.findViewById(ResourceIds.ViewIds.itemSetCurrentTv)).setTextColor(Color.parseColor("#FB4F35"));
            CustomFontTextView clickView = item.findViewById(ResourceIds.ViewIds.itemSetCurrentTv);
            // This branch attaches the no-op action, so tapping the current vehicle's label does
            // nothing.
            ViewExtKt.setClickAction(clickView, (Function1) NoOpClickAction.INSTANCE);
        } else {
            ((CustomFontTextView) item.findViewById(ResourceIds.ViewIds.itemSetCurrentTv)).setTextColor(Color.parseColor("#FFFFFF"));
            CustomFontTextView setCurrentCF = item.findViewById(ResourceIds.ViewIds.itemSetCurrentTv);
            Intrinsics.checkExpressionValueIsNotNull(setCurrentCF, "item.itemSetCurrentTv");
            setCurrentCF.setText("设为当前车辆");

            final class SetVehicleAction extends Lambda implements Function1 {
                SetVehicleAction() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((View) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull View it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // The constructor's callback runs before VehicleLiveData is updated. The
                    // adapter does not redraw here, so the labels change only when the list is
                    // bound again.
                    VehicleAdapter.this.getSetVehicleClick().invoke(bean);
                    VehicleLiveData.Companion.getInstance().updateVehicle(bean);
                }
            }

            CustomFontTextView clickView = item.findViewById(ResourceIds.ViewIds.itemSetCurrentTv);
            ViewExtKt.setClickAction(clickView, (Function1) (new SetVehicleAction()));
        }
    }
}
