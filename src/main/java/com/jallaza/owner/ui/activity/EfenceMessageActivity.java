/*
 * Shows one fence alert message: the fence name, whether the alert was for entering or leaving,
 * and, when both timestamps are set, how long it lasted and where it ended. The message and the
 * title view come from BaseMessageDetailActivity.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jallaza.core.util2.DateUtil;
import com.jallaza.owner.R;

/**
 * 消息列表详情
 */
public class EfenceMessageActivity extends BaseMessageDetailActivity {
    @BindView(R.id.warn_duration_content)
    TextView warnDuration;
    @BindView(R.id.warn_end_place_content)
    TextView warnEndPlace;
    @BindView(R.id.fence_name_content)
    TextView fenceName;
    @BindView(R.id.warn_end_place)
    TextView warnEndPlaceHeader;
    @BindView(R.id.warn_duration)
    TextView warnDurationHeader;
    @BindView(R.id.fence_warn_type)
    TextView fenceWarnType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_efence_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Base setup runs before the inherited message and titleTv are used.
        super.initData(savedInstanceState);
        titleTv.setText(R.string.op_msg_efence_title);

        fenceName.setText(message.getFenceName());
        // Only the exact string "IN" picks the entering text; any other value, including null,
        // shows the leaving text.
        if ("IN".equals(message.getFenceWarnType())) {
            fenceWarnType.setText(R.string.op_efence_add_warn_type_in);
        } else {
            fenceWarnType.setText(R.string.op_efence_add_warn_type_out);
        }
        // A zero in either timestamp hides the duration and end-place rows, values and headers
        // alike; both branches set visibility, so the result does not depend on the layout's
        // defaults.
        if (message.getCancelTime() == 0 || message.getAlertTime() == 0) {
            warnDuration.setVisibility(View.GONE);
            warnEndPlace.setVisibility(View.GONE);
            warnEndPlaceHeader.setVisibility(View.GONE);
            warnDurationHeader.setVisibility(View.GONE);
        } else {
            warnDuration.setVisibility(View.VISIBLE);
            warnEndPlace.setVisibility(View.VISIBLE);
            warnEndPlaceHeader.setVisibility(View.VISIBLE);
            warnDurationHeader.setVisibility(View.VISIBLE);
            // Duration is cancel time minus alert time, e.g. alert 1000 and cancel 61000 pass
            // 60000 to formatDuration, in whatever unit the message stores.
            warnDuration.setText(DateUtil.formatDuration(message.getCancelTime() - message.getAlertTime()));
            warnEndPlace.setText(message.getFenceWarnEndPlace());
        }
    }
}
