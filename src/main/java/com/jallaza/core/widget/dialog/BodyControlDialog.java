/*
 * Bottom sheet holding door, window, trunk and dormer VerticalControlBtn views. It wires only the
 * close button; callers configure and listen to the four buttons through the getters.
 */
package com.jallaza.core.widget.dialog;

import android.content.Context;
import android.view.View;

import com.jallaza.base.widget.BottomDialog;
import com.jallaza.core.R;
import com.jallaza.core.widget.VerticalControlBtn;

public class BodyControlDialog extends BottomDialog {

  private VerticalControlBtn doorBtn;
  private VerticalControlBtn windowBtn;
  private VerticalControlBtn trunkBtn;
  private VerticalControlBtn dormerBtn;

  public BodyControlDialog(Context context) {
    super(context, R.layout.dialog_body_control);
    initViews();
  }

  private void onCloseClicked(View view) {
    dismiss();
  }

  /**
   * Runs from the constructor after the layout is set, so the getters return views as soon as the
   * dialog exists.
   */
  private void initViews() {
    doorBtn = findViewById(R.id.control_door_btn);
    windowBtn = findViewById(R.id.control_window_btn);
    trunkBtn = findViewById(R.id.control_trunk_btn);
    dormerBtn = findViewById(R.id.control_dormer_btn);
    findViewById(R.id.close_btn).setOnClickListener(this::onCloseClicked);
  }

  public VerticalControlBtn getDoorBtn() {
    return doorBtn;
  }

  public VerticalControlBtn getWindowBtn() {
    return windowBtn;
  }

  public VerticalControlBtn getTrunkBtn() {
    return trunkBtn;
  }

  public VerticalControlBtn getDormerBtn() {
    return dormerBtn;
  }
}
