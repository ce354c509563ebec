/*
 * When another user applies to use a vehicle, shows a dialog naming the applicant and the plate,
 * with approve and refuse buttons. The dialog cannot be closed by touching outside it. Any dialog
 * stored as the fragment's pending dialog is dismissed first, and the new one takes its place, so
 * at most one application dialog tracked there stays open. Dismissal clears the LiveData, which
 * sends null back here, and that null is ignored.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.jallaza.owner.model.entity.param.VehicleLoginApplyData;
import com.jallaza.owner.widght.CommonDialog;
import com.jallaza.owner.widght.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

// Observer for login apply data; asks whether to approve another user's application
final class VehicleLoginApplyObserver<T> implements Observer<VehicleLoginApplyData> {

    final VehicleFragment fragment;

    VehicleLoginApplyObserver(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(VehicleLoginApplyData data) {
        // Null is the cleared state set by ApplyDialogDismissListener, so nothing is shown for it.
        if (data == null)
            return;

        ConfirmDialog previousDialog = VehicleFragment.getPendingDialog(this.fragment);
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
        dialog.setTitle("车辆使用申请");
        StringBuilder sb = new StringBuilder();
        String nickName = data.getNickName();
        // A missing nickname or plate becomes empty text; appending a null String would print the
        // word null.
        if (nickName == null) {
            nickName = "";
        }

        sb.append(nickName).append("申请使用车辆 ");
        String plate = data.getPlate();
        sb.append(plate != null ? plate : "").append(" 是否同意申请？");

        dialog.setContent(sb.toString());
        dialog.setLeftText("同意");
        dialog.setRightText("拒绝");
        dialog.setCanceledOnTouchOutside(false);

        dialog.setLeftClickListener(new ApproveClickListener(data, this));
        dialog.setRightClickListener(new RefuseClickListener(data, this));
        dialog.setDismissListener(new ApplyDialogDismissListener(data, this));

        dialog.show();

        // Stored so the next application dismisses this dialog before showing its own.
        VehicleFragment.setPendingDialog(fragment, dialog);
    }
}
