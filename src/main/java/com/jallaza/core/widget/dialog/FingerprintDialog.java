/*
 * Shows a fingerprint prompt with a control name, a close button and an optional use-PIN button.
 * The constructor wires the buttons, then callers chain setOnUsePinListener and setControlName,
 * set the cancel listener and call startFingerprint, which hands the fingerprint image to a
 * ShakeFeedback helper. Close dismisses first and then fires the cancel listener, while the
 * use-PIN click is only forwarded, so the dialog stays open unless that listener closes it.
 */
package com.jallaza.core.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.base.util.StringUtils;
import com.jallaza.base.widget.BaseDialog;
import com.jallaza.core.R;
import com.jallaza.core.model.security.ShakeFeedback;
import com.jallaza.core.widget.ActionListener;

import java.util.Objects;

/* 指纹识别的页面 */
public class FingerprintDialog extends BaseDialog {

    private TextView controlNameTv;
    private TextView usePinBtn;
    private ImageView fingerprintIv;
    private ShakeFeedback fingerprintHelper;
    private View.OnClickListener onUsePinListener;
    private ActionListener cancelListener;

    public FingerprintDialog(Context context) {
        super(context, R.layout.dialog_use_fingerprint);
        initViews();
    }

    /* 使用密码的回调 */
    private void onUsePinClick(View view) {
        if (Objects.nonNull(onUsePinListener)) {
            onUsePinListener.onClick(view);
        }
    }

    /**
     * 点击关闭按钮
     * 关闭dialog并通知取消
     * @param view
     */
    private void onCloseClick(View view) {
        dismiss();
        if (Objects.nonNull(cancelListener)) {
            cancelListener.trigger();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        fingerprintHelper = new ShakeFeedback(getContext());

        // The back key may dismiss the dialog but outside taps may not; in this class
        // cancelListener is triggered only from onCloseClick.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        controlNameTv = findViewById(R.id.control_name_tv);
        fingerprintIv = findViewById(R.id.finger_iv);
        findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
        usePinBtn = findViewById(R.id.use_pin_btn);
        usePinBtn.setOnClickListener(this::onUsePinClick);
    }

    public FingerprintDialog setOnUsePinListener(View.OnClickListener listener) {
        this.onUsePinListener = listener;
        return this;
    }

    public FingerprintDialog setControlName(String controlKeyName) {
        controlNameTv.setText(StringUtils.nullToEmpty(controlKeyName));
        return this;
    }

    public void setCancelListener(ActionListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /* 是否可以使用密码 */
    public void setUsePinVisible(Boolean visible) {
        // A null Boolean throws NullPointerException when unboxed; GONE also removes the button's
        // space from the layout.
        usePinBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void startFingerprint() {
        fingerprintHelper.shake(fingerprintIv);
    }
}
