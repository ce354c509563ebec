/*
 * Anchors the base dialog's window to the screen bottom with its own window animation, after the
 * base constructor has already sized it.
 */
package com.jallaza.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.jallaza.base.R;

public class BottomDialog extends BaseDialog {


  public BottomDialog(Context context, int resId) {
    super(context, resId);

    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.BottomDialogAnimation);
  }


}
