/*
 * Title-and-two-button dialog; createDialog builds it, sets the title and stores one listener that
 * both buttons report to, with BUTTON_NEGATIVE from cancel and BUTTON_POSITIVE from OK.
 */
package com.jallaza.core.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jallaza.base.util.StringUtils;
import com.jallaza.base.widget.BaseDialog;
import com.jallaza.core.R;

import java.util.Objects;

/**
 * 通用弹框
 */
public class SimpleDialog extends BaseDialog {

    TextView titleTv;

    DialogInterface.OnClickListener confirmListener;

    public SimpleDialog(Context context) {
        super(context, R.layout.dialog_simple);
        titleTv = findViewById(R.id.title_tv);

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before notifying, so the listener sees an already dismissed
                // dialog.
                dismiss();
                if (Objects.nonNull(confirmListener)) {
                    confirmListener.onClick(SimpleDialog.this, BUTTON_NEGATIVE);
                }
            }
        });
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does not dismiss; the listener has to close the dialog itself, and with no
                // listener OK does nothing.
                if (Objects.nonNull(confirmListener)) {
                    confirmListener.onClick(SimpleDialog.this, BUTTON_POSITIVE);
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleTv.setText(StringUtils.nullToEmpty(title));
    }

    public static SimpleDialog createDialog(Context context, String title, DialogInterface.OnClickListener listener) {
        SimpleDialog dialog = new SimpleDialog(context);
        dialog.setTitleText(title);
        // The listener is assigned straight to the package-visible field, since there is no setter
        // for it.
        dialog.confirmListener = listener;
        return dialog;
    }
}
