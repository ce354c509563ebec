/*
 * Passes the layout resource straight to BaseDialog and adds nothing of its own.
 */
package com.jallaza.owner.widght;

import android.content.Context;

import com.jallaza.base.widget.BaseDialog;

/**
 * 确认弹框
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context, int resId) {
        super(context, resId);
    }
}
