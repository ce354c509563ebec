/*
 * Connects the view fields of a FenceAdapter.FenceViewHolder to the views of its inflated row, and
 * clears them again on unbind. The constructor looks up each view by id, and the library fails if
 * a required id is not in the row. A binding can be unbound only once.
 */
package com.jallaza.owner.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.owner.R;

public class FenceAdapter$FenceViewHolder_ViewBinding implements Unbinder {
    private FenceAdapter.FenceViewHolder target;

    /**
     * Field names in the description strings appear in the library's error message when a lookup
     * fails.
     */
    public FenceAdapter$FenceViewHolder_ViewBinding(FenceAdapter.FenceViewHolder target, View source) {
        this.target = target;
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.radius = Utils.findRequiredViewAsType(source, R.id.radius, "field 'radius'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.delBtn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delBtn'", ImageView.class);
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    public void unbind() {
        FenceAdapter.FenceViewHolder target = this.target;
        // Clearing the target first lets a second unbind call be caught here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.name = null;
        target.radius = null;
        target.address = null;
        target.delBtn = null;
        target.container = null;
    }
}
