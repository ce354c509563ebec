/*
 * PIN entry dialog labeled with a control name: it forwards fingerprint, forgot-PIN and
 * completed-PIN events to listeners the caller sets, focuses the PIN field when shown and clears
 * it on every dismissal. Listeners are read when an event fires, so they can be set or replaced
 * after construction; an unset one makes the event do nothing.
 */
package com.jallaza.core.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.jallaza.base.util.StringUtils;
import com.jallaza.base.widget.BaseDialog;
import com.jallaza.core.R;
import com.jallaza.core.model.security.ShakeFeedback;
import com.jallaza.core.widget.ActionListener;

public class CheckPinDialog extends BaseDialog {

  private PinEntryEditText pinEntry;
  private ShakeFeedback pinVerifier;
  private TextView fingerprintBtn;
  private TextView controlNameText;
  private View.OnClickListener fingerprintListener;
  private PinEntryEditText.OnPinEnteredListener pinEnteredListener;
  private ActionListener dismissListener;
  private View.OnClickListener forgetPinListener;

  public CheckPinDialog(Context context) {
    super(context, R.layout.dialog_check_pin);
    initViews();
  }

  private void initViews() {
    pinVerifier = new ShakeFeedback(getContext());
    // The back key can close it, but touches outside cannot.
    setCancelable(true);
    setCanceledOnTouchOutside(false);
    pinEntry = findViewById(R.id.pin_et);
    fingerprintBtn = findViewById(R.id.use_fingerprint_btn);
    controlNameText = findViewById(R.id.control_name_tv);
    fingerprintBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (fingerprintListener != null) {
          fingerprintListener.onClick(view);
        }

      }
    });
    findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only the close button triggers dismissListener; a back-key cancel or a dismiss() call
        // from code still clears the PIN but fires nothing.
        dismiss();
        if (dismissListener != null) {
          dismissListener.trigger();
        }
      }
    });
    findViewById(R.id.forget_pin_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (forgetPinListener != null)
          forgetPinListener.onClick(v);
      }
    });
    pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
      @Override
      public void onPinEntered(CharSequence charSequence) {
        if (pinEnteredListener != null) {
          pinEnteredListener.onPinEntered(charSequence);
        }
      }
    });
    setOnShowListener(new OnShowListener() {
      @Override
      public void onShow(DialogInterface d) {
        // Runs on every show, so the field takes focus each time the dialog is displayed.
        pinEntry.focus();
      }
    });
  }


  public CheckPinDialog setFingerprintClickListener(View.OnClickListener listener) {
    this.fingerprintListener = listener;
    return this;
  }

  public CheckPinDialog setPinEnteredListener(PinEntryEditText.OnPinEnteredListener listener) {
    this.pinEnteredListener = listener;
    return this;
  }

  public CheckPinDialog setControlName(String controlName) {
    controlNameText.setText(StringUtils.nullToEmpty(controlName));
    return this;
  }

  public void setDismissListener(ActionListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * A null Boolean throws when unboxed.
   */
  public void setFingerprintVisible(Boolean visible) {
    fingerprintBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setPinError(boolean error) {
    pinEntry.setError(error);
  }

  /**
   * Clearing first means a reopened dialog never shows the previous digits.
   */
  @Override
  public void dismiss() {
    clearPin();
    super.dismiss();
  }

  public void clearPin() {
    pinEntry.setText(null);
  }

  public void setForgetPinListener(View.OnClickListener forgetPinListener) {
    this.forgetPinListener = forgetPinListener;
  }

  /**
   * Only shakes the PIN field through ShakeFeedback; no PIN is compared here.
   */
  public void verifyPin() {
    pinVerifier.shake(pinEntry);
  }

}
