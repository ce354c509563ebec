/*
 * Binds the activity's radius label, address label and seek bar to their layout views by id,
 * failing if any of them is missing, and unbind sets those three fields back to null.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jallaza.owner.R;

public class SetEfenceAreaActivity_ViewBinding implements Unbinder {
    private SetEfenceAreaActivity target;

    public SetEfenceAreaActivity_ViewBinding(SetEfenceAreaActivity target, View source) {
        this.target = target;

        target.radiusTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.radius_tv, "field 'radiusTv'", TextView.class);
        target.addressTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.center_point_address, "field 'addressTv'", TextView.class);

        target.seekBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        SetEfenceAreaActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radiusTv = null;
        target.addressTv = null;
        target.seekBar = null;
    }
}
