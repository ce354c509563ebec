/*
 * When the user's application comes back rejected, shows a dialog naming the auditor and the
 * plate. It offers to call the main account or to reapply, and cannot be closed by touching
 * outside. Before showing, it dismisses whatever dialog fills the fragment's control slot, and
 * afterwards stores its own dialog there. That slot is shared with the timeout dialog. Dismissal
 * clears the LiveData to null, which this observer ignores.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.jallaza.owner.model.entity.param.ConfirmLogoutParam;
import com.jallaza.owner.model.entity.param.VehicleLoginResultData;
import com.jallaza.owner.widght.CommonDialog;
import com.jallaza.owner.widght.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

// Observer for login result; shows a dialog when the application was rejected
final class VehicleLoginResultObserver<T> implements Observer<VehicleLoginResultData> {

    final VehicleFragment fragment;

    VehicleLoginResultObserver(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(VehicleLoginResultData data) {
        // Only a result equal to ConfirmLogoutParam's REJECT value opens a dialog. areEqual
        // handles null, so null data and every other result, including a null result, return here.
        if (data == null || !Intrinsics.areEqual((Object) data.getResult(), (Object) ConfirmLogoutParam.Companion.getREJECT())) {
            return;
        }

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
        dialog.setTitle("申请未通过");
        StringBuilder sb = new StringBuilder();
        String auditNickName = data.getAuditNickName();
        // A missing nickname or plate becomes empty text; appending a null String would print the
        // word null.
        if (auditNickName == null) {
            auditNickName = "";
        }

        sb.append(auditNickName).append("未通过您使用车辆 ");
        String plate = data.getPlate();
        sb.append(plate != null ? plate : "").append(" 的申请");

        dialog.setContent(sb.toString());
        dialog.setLeftText("联系主账号");
        dialog.setRightText("重新申请");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftClickListener(new CallMasterClickListener(data, this));
        dialog.setRightClickListener(new ReapplyClickListener(data, this));
        dialog.setDismissListener(new RejectDialogDismissListener(data, this));

        dialog.show();

        // Stored so a later rejection or timeout dialog dismisses this one before showing its own.
        VehicleFragment.setControlDialog(fragment, dialog);
    }
}
