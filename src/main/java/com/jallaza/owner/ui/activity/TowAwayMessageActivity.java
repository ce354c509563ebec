/*
 * Message detail screen that reuses the base detail behaviour with its own layout and the tow-away
 * title.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;

import com.jallaza.owner.R;

public class TowAwayMessageActivity extends BaseMessageDetailActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tow_away_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleTv.setText(R.string.op_msg_tow_away_title);
    }
}
