/*
 * Stateless dialog button listener that only dismisses the dialog, shared through one static
 * instance.
 */
package com.jallaza.owner.ui.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
