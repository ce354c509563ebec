/*
 * Adds the title label to the base list binding: the base class binds its views first, and unbind
 * clears the title and then lets the base class clear its own.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.jallaza.owner.R;

public class TowAwayMessageListActivity_ViewBinding extends BaseMessageListActivity_ViewBinding {
    private TowAwayMessageListActivity target;

    public TowAwayMessageListActivity_ViewBinding(TowAwayMessageListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.titleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TowAwayMessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;

        // The own field is cleared first and the base binding runs last, mirroring the order used
        // in the constructor.
        super.unbind();
    }
}
