/*
 * Message-detail screen for anti-theft messages that reuses the base detail behaviour and only
 * supplies its own layout and title text.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;

import com.jallaza.owner.R;

public class AntiStealMessageActivity extends BaseMessageDetailActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_anti_steal_message;
  }

  @Override
  protected void initData(Bundle data) {
    super.initData(data);

    titleTv.setText(R.string.op_msg_anti_steal_title);
  }
}
