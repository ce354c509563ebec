/*
 * Extends the base detail binding with six fence fields. The base constructor binds the inherited
 * views first, then this constructor binds the subclass views. unbind clears this class's fields
 * and then hands over to the base unbind.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jallaza.owner.R;

public class EfenceMessageActivity_ViewBinding extends BaseMessageDetailActivity_ViewBinding {
    /**
     * Nulled by unbind; a second unbind finds it null and throws before super.unbind runs.
     */
    private EfenceMessageActivity target;

    public EfenceMessageActivity_ViewBinding(EfenceMessageActivity target, View source) {
        super(target, source);

        this.target = target;

        // Content ids go to the value fields and the bare ids go to the header fields, e.g.
        // warn_duration_content to warnDuration and warn_duration to warnDurationHeader.
        target.warnDuration = Utils.findRequiredViewAsType(source, R.id.warn_duration_content, "field 'warnDuration'", TextView.class);
        target.warnEndPlace = Utils.findRequiredViewAsType(source, R.id.warn_end_place_content, "field 'warnEndPlace'", TextView.class);
        target.fenceName = Utils.findRequiredViewAsType(source, R.id.fence_name_content, "field 'fenceName'", TextView.class);
        target.warnEndPlaceHeader = Utils.findRequiredViewAsType(source, R.id.warn_end_place, "field 'warnEndPlaceHeader'", TextView.class);
        target.warnDurationHeader = Utils.findRequiredViewAsType(source, R.id.warn_duration, "field 'warnDurationHeader'", TextView.class);
        target.fenceWarnType = Utils.findRequiredViewAsType(source, R.id.fence_warn_type, "field 'fenceWarnType'", TextView.class);
    }

    @Override
    public void unbind() {
        EfenceMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.warnDuration = null;
        target.warnEndPlace = null;
        target.fenceName = null;
        target.warnEndPlaceHeader = null;
        target.warnDurationHeader = null;
        target.fenceWarnType = null;

        // The base unbind runs last, after the subclass fields are cleared.
        super.unbind();
    }
}
