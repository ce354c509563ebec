// Stand-in for KProgressHUD, which no registry serves: only the members this app calls.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a spinning progress indicator over a label on a dark rounded box. */
public class KProgressHUD {

    /** The only style this app uses: a spinner that turns without end. */
    public enum Style {
        /**
         * KProgressHUD also offers determinate pie, annulus and bar styles; this stub has only the
         * spinner.
         */
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB0000000);
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        box.addView(progress);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(View.GONE);
        label.setPadding(0, Math.round(8 * density), 0, 0);
        box.addView(label);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    /**
     * The style is ignored in this stub, unlike KProgressHUD, which swaps in the indicator view
     * for the chosen style.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Whether the back key closes the HUD; a touch outside never does. */
    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
