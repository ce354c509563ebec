/*
 * Sets a PIN in two steps: the first entry is stored, the field is cleared and a confirm prompt is
 * shown, and the second entry is compared with the first. On a match the PIN is passed to the
 * fingerprint-auth singleton's verifyPin, a toast shows and the screen closes. On a mismatch only
 * a toast shows. Views are looked up through a small per-activity cache keyed by id.
 */
package com.jallaza.owner.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.jallaza.base.BaseActivity;
import com.jallaza.core.util.ActivityExtKt;
import com.jallaza.core.model.security.FingerprintAuth;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SetPinCodeActivity extends BaseActivity {
    /**
     * Empty until the first entry; a non-empty value means the next entry is the confirmation.
     */
    private String pinCode = "";
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pin_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        PinEntryEditText pin_et = (PinEntryEditText) this.findViewCached(ResourceIds.ViewIds.pinEt);
        pin_et.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            public final void onPinEntered(CharSequence str) {
                CharSequence current = (CharSequence) pinCode;
                boolean isFirstEntry;
                if (current != null && current.length() != 0) {
                    isFirstEntry = false;
                } else {
                    isFirstEntry = true;
                }

                if (isFirstEntry) {
                    // Stores the first entry and clears the field so the same widget takes the
                    // confirmation.
                    pinCode = str.toString();
                    TextView tipTv = (TextView) findViewCached(ResourceIds.ViewIds.tipTv);
                    tipTv.setText((CharSequence) "请确认PIN码");
                    PinEntryEditText pinEt = (PinEntryEditText) findViewCached(ResourceIds.ViewIds.pinEt);
                    pinEt.setText((CharSequence) "");
                } else if(Intrinsics.areEqual(pinCode, str.toString())) {
                    FingerprintAuth.Companion.getInstance().verifyPin(pinCode);
                    ActivityExtKt.showToast$default(SetPinCodeActivity.this, "PIN码设置成功", 0, 2, (Object) null);
                    SetPinCodeActivity.this.finish();
                } else {
                    ActivityExtKt.showToast$default(SetPinCodeActivity.this, "输入PIN码不一致", 0, 2, (Object) null);
                }

            }
        });
    }

    /**
     * Builds the id-keyed cache on first use; a lookup that found no view stores null, so that id
     * is searched again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
