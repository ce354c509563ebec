/*
 * Two-button dialog built on the dialog_common layout. The setters put text into the title, the
 * content and both buttons. Each button listener first dismisses the dialog and then runs the
 * caller's listener. setDismissListener reports every dismissal, including the ones the buttons
 * cause, to an ActionListener.
 */
package com.jallaza.owner.widght;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jallaza.core.widget.ActionListener;
import com.jallaza.owner.R;

/**
 * 通用弹框：标题、内容、左右两个按钮
 */
public class CommonDialog extends ConfirmDialog {

    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView leftBt;
    private final TextView rightBt;

    public CommonDialog(Context context) {
        super(context, R.layout.dialog_common);
        // The views are looked up once, after the superclass is built with dialog_common, so that
        // layout must hold all four ids.
        titleTv = findViewById(R.id.dialog_title);
        contentTv = findViewById(R.id.contentTv);
        leftBt = findViewById(R.id.leftBt);
        rightBt = findViewById(R.id.rightBt);
    }

    /**
     * Writes into the layout's title view instead of passing the title to the superclass.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setLeftText(String text) {
        leftBt.setText(text);
    }

    public void setRightText(String text) {
        rightBt.setText(text);
    }

    // A button click closes the dialog, then runs the listener.
    public void setLeftClickListener(final View.OnClickListener listener) {
        leftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public void setRightClickListener(final View.OnClickListener listener) {
        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
    }

    /**
     * Replaces any dismiss listener set before. A null listener fails only when the dialog is
     * dismissed.
     */
    public void setDismissListener(final ActionListener listener) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.trigger();
            }
        });
    }
}
