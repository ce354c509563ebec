/*
 * Lists IoT messages of type UNEXCEPT_MOVE, using the base list screen with its own layout and
 * title. Tapping a row marks it read, redraws that row and opens the tow-away detail screen with
 * the message under the extra data.
 */
package com.jallaza.owner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.presenter.IotMessagePresenter;
import com.jallaza.owner.ui.adapter.IotMessageAdapter;
import com.jallaza.owner.ui.adapter.IotMessageListener;

public class TowAwayMessageListActivity extends BaseMessageListActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tow_away_message_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleTv.setText(R.string.op_msg_tow_away_title);

    }

    @Override
    protected void setupViews() {
        // The presenter and the adapter take the same type string, so the loaded data and the rows
        // agree on message type.
        presenter = new IotMessagePresenter("UNEXCEPT_MOVE");
    }

    public IotMessageAdapter createAdapter() {
        return new IotMessageAdapter("UNEXCEPT_MOVE", new IotMessageListener<IotMessage>() {
            @Override
            public void onItemClick(int position, IotMessage data) {
                Intent intent = new Intent(TowAwayMessageListActivity.this, TowAwayMessageActivity.class);
                intent.putExtra("data", data);
                // Marks the message read and redraws its row before opening the detail, so the
                // list shows it as read on return.
                data.setRead();
                adapter.notifyItemChanged(position);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position, IotMessage data) {

            }
        });
    }
}
