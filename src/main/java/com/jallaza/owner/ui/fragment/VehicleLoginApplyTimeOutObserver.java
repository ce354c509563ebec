/*
 * When the user's own application got no response, shows a dialog naming the other party and the
 * plate. It offers to contact the main account or to reapply, and cannot be closed by touching
 * outside. It uses the same control-dialog slot on the fragment as VehicleLoginResultObserver, so
 * a new timeout or rejection dialog replaces whichever one is open. Dismissal sets the LiveData to
 * null, which comes back here and is ignored.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.jallaza.owner.model.entity.param.VehicleLoginApplyTimeOutData;
import com.jallaza.owner.widght.CommonDialog;
import com.jallaza.owner.widght.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

// Observer for apply timeout data
final class VehicleLoginApplyTimeOutObserver<T> implements Observer<VehicleLoginApplyTimeOutData> {

    final VehicleFragment fragment;

    VehicleLoginApplyTimeOutObserver(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(VehicleLoginApplyTimeOutData data) {
        // Null is the cleared state set by TimeOutDismissListener.
        if (data == null)
            return;

        ConfirmDialog previousDialog = VehicleFragment.getControlDialog(this.fragment);
        if (previousDialog != null) {
            previousDialog.dismiss();
        }

        VehicleFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            // throwNpe throws, so a detached fragment stops here before any dialog is built.
            Intrinsics.throwNpe();
        }

        Context context = (Context) activity;
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle("申请未回应");
        StringBuilder sb = new StringBuilder();
        String realName = data.getRealName();
        // Null fields become empty text; appending a null String would print the word null.
        if (realName == null) {
            realName = "";
        }

        sb.append(realName).append("未回应您使用车辆 ");
        String vehiclePlant = data.getVehiclePlant();
        sb.append(vehiclePlant != null ? vehiclePlant : "").append(" 的申请");

        dialog.setContent(sb.toString());
        dialog.setLeftText("联系主账号");
        dialog.setRightText("重新申请");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftClickListener(new TimeOutCallClickListener(data, this));
        dialog.setRightClickListener(new TimeOutReapplyClickListener(data, this));
        dialog.setDismissListener(new TimeOutDismissListener(data, this));
        dialog.show();

        // Stored in the shared control slot so the next timeout or rejection dialog dismisses this
        // one first.
        VehicleFragment.setControlDialog(fragment, dialog);
    }
}
