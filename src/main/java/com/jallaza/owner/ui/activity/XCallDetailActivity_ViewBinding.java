/*
 * Binds the seven @BindView fields of XCallDetailActivity by view id from a source view. Each
 * lookup requires its view to be present with the TextView type. unbind nulls those fields and can
 * run only once per binding.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jallaza.owner.R;

public class XCallDetailActivity_ViewBinding implements Unbinder {
	private XCallDetailActivity target;

	public XCallDetailActivity_ViewBinding(XCallDetailActivity target, View source) {
		this.target = target;

		target.plate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'plate'", TextView.class);
		target.vinCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vin_code_tv, "field 'vinCode'", TextView.class);
		target.type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'type'", TextView.class);
		target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
		target.gps = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gps, "field 'gps'", TextView.class);
		target.address = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
		target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
	}

	@Override
	public void unbind() {
		XCallDetailActivity target = this.target;
		// A second unbind throws, because target is cleared here on the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.plate = null;
		target.vinCode = null;
		target.type = null;
		target.time = null;
		target.gps = null;
		target.address = null;
		target.title = null;
	}
}
