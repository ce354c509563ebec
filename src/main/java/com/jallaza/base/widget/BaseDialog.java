/*
 * Dialog base that inflates a layout, binds ButterKnife views to the dialog and by default spans
 * the full screen width.
 */
package com.jallaza.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jallaza.base.R;

public class BaseDialog extends Dialog {

  protected View contentView;

  public BaseDialog(Context context, int resId) {
    super(context, R.style.BaseDialog);
    // A null parent drops the root element's layout width and height; the window layout below sets
    // the width instead.
    contentView = LayoutInflater.from(context).inflate(resId, null);
    setContentView(contentView);
    ButterKnife.bind(this, contentView);

    if (isFullWidth()) {
      //noinspection ConstantConditions
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * 是否全屏宽度
   */
  protected boolean isFullWidth() {
    // Called from the constructor, so an override runs before the subclass's own fields are set
    // and must not rely on them.
    return true;
  }

  @Override public final <T extends View> T findViewById(int id) {
    //noinspection unchecked
    return contentView == null ? null : (T) contentView.findViewById(id);
  }
}
