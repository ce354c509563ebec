/*
 * Binds the three views that DataTrafficOrderPaymentActivity reads from its inflated layout, and
 * clears them again on unbind.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.owner.R;

public class DataTrafficOrderPaymentActivity_ViewBinding implements Unbinder {
    private DataTrafficOrderPaymentActivity target;

    public DataTrafficOrderPaymentActivity_ViewBinding(DataTrafficOrderPaymentActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has a
        // different type.
        target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
        target.btnToPay = Utils.findRequiredViewAsType(source, R.id.btn_to_pay, "field 'btnToPay'", Button.class);
        target.rgPayWay = Utils.findRequiredViewAsType(source, R.id.rg_pay_way, "field 'rgPayWay'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        DataTrafficOrderPaymentActivity target = this.target;
        // unbind works once per binding; a second call throws because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPaymentPrice = null;
        target.btnToPay = null;
        target.rgPayWay = null;
    }
}
