/*
 * Butter Knife binder for the detail screen. The constructor looks up each required TextView in
 * source, assigns it to the activity's fields, and wires the back button through a debouncing
 * listener to clickBackBtn. unbind reverses this once by nulling the fields and the listener, and
 * a second call throws. The map view and the message are not set here; initData assigns them.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.owner.R;

public class BaseMessageDetailActivity_ViewBinding implements Unbinder {
    private BaseMessageDetailActivity target;
    private View backButton;

    public BaseMessageDetailActivity_ViewBinding(final BaseMessageDetailActivity target, View source) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.plate = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'plate'", TextView.class);
        target.vehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicleType'", TextView.class);
        target.vinCode = Utils.findRequiredViewAsType(source, R.id.vin_code_content, "field 'vinCode'", TextView.class);
        target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name_content, "field 'orgName'", TextView.class);
        target.driver = Utils.findRequiredViewAsType(source, R.id.driver_info_content, "field 'driver'", TextView.class);
        target.warnPlace = Utils.findRequiredViewAsType(source, R.id.warn_place_content, "field 'warnPlace'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
        // The description string is what findRequiredView reports in its exception when the id is
        // missing from the layout.
        View backButton = Utils.findRequiredView(source, R.id.back_btn, "method 'clickBackBtn'");
        this.backButton = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseMessageDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, so any later unbind hits the guard above.
        this.target = null;
        target.titleTv = null;
        target.plate = null;
        target.vehicleType = null;
        target.vinCode = null;
        target.orgName = null;
        target.driver = null;
        target.warnPlace = null;
        target.time = null;
        // Removing the listener drops its reference to the activity.
        this.backButton.setOnClickListener(null);
        this.backButton = null;
    }
}
