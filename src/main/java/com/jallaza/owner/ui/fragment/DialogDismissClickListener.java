/*
 * Dismisses whichever dialog it is attached to when any button is clicked. It keeps no state, so
 * the single shared instance can serve every dialog.
 */
package com.jallaza.owner.ui.fragment;

import android.content.DialogInterface;

// Click listener that dismisses the dialog
final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    public static final DialogDismissClickListener instance = new DialogDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
