/*
 * Lists fence messages on the shared message list base, with both the adapter and the presenter
 * built for the "FENCE" type. Tapping a row marks it read, redraws that row, and opens
 * EfenceMessageActivity with the message under the "data" extra. Long presses do nothing.
 */
package com.jallaza.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.presenter.IotMessagePresenter;
import com.jallaza.owner.ui.adapter.IotMessageAdapter;
import com.jallaza.owner.ui.adapter.IotMessageListener;

/**
 * 消息列表页
 */
public class EfenceMessageListActivity extends BaseMessageListActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_efence_message_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleTv.setText(R.string.op_msg_efence_title);
    }

    @Override
    public IotMessageAdapter createAdapter() {
        return new IotMessageAdapter("FENCE", new IotMessageListener<IotMessage>() {
            @Override
            public void onItemClick(int position, IotMessage message) {
                Intent intent = new Intent(EfenceMessageListActivity.this, EfenceMessageActivity.class);
                intent.putExtra("data", message);
                // The message is placed in the intent before it is marked read, and
                // notifyItemChanged redraws only the tapped row to show the new state.
                message.setRead();
                adapter.notifyItemChanged(position);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position, IotMessage message) {

            }
        });
    }

    @Override
    protected void setupViews() {
        // Uses the same "FENCE" type string as createAdapter.
        presenter = new IotMessagePresenter("FENCE");
    }
}
