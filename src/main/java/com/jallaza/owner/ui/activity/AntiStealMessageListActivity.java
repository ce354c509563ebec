/*
 * Lists theft-category IoT messages on top of the shared message-list screen. The adapter and the
 * presenter are both built with the same "THEFT" type. Tapping a row marks it read, redraws that
 * row and opens the detail screen with the message as the "data" extra.
 */
package com.jallaza.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.presenter.IotMessagePresenter;
import com.jallaza.owner.ui.adapter.IotMessageAdapter;
import com.jallaza.owner.ui.adapter.IotMessageListener;

public class AntiStealMessageListActivity extends BaseMessageListActivity {
    @Override
    public IotMessageAdapter createAdapter() {
        return new IotMessageAdapter("THEFT", new IotMessageListener() {
            public void openDetail(int i, IotMessage message) {
                Intent intent = new Intent(AntiStealMessageListActivity.this, AntiStealMessageActivity.class);
                intent.putExtra("data", message);
                // Marking the message read before notifyItemChanged lets the row redraw in its
                // read state. The index i is the adapter position passed through from onItemClick.
                message.setRead();
                adapter.notifyItemChanged(i);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int cid, Object data) {
                handleLongClick(cid, (IotMessage) data);
            }

            // Long presses are accepted but do nothing.
            public void handleLongClick(int cid, IotMessage data) {
            }

            @Override
            public void onItemClick(int cid, Object data) {
                openDetail(cid, (IotMessage) data);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anti_steal_message_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleTv.setText(R.string.op_msg_anti_steal_title);
    }

    @Override
    protected void setupViews() {
        // The presenter gets the same type string as the adapter, so both work on theft messages.
        presenter = new IotMessagePresenter("THEFT");
    }
}
