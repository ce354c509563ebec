/*
 * Binds the six TextView fields of AddEfenceActivity to views found by id under a given root, and
 * clears them again on unbind. The constructor does all the lookups at once through ButterKnife's
 * Utils.findRequiredViewAsType, and unbind may run only once.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.owner.R;

public class AddEfenceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private AddEfenceActivity target;

  public AddEfenceActivity_ViewBinding(AddEfenceActivity target, View source) {
    this.target = target;

    target.nameTv =
        Utils.findRequiredViewAsType(
            source, R.id.efence_name_content, "field 'nameTv'", TextView.class);
    target.typeTv =
        Utils.findRequiredViewAsType(
            source, R.id.efence_type_content, "field 'typeTv'", TextView.class);
    target.warnTypeTv =
        Utils.findRequiredViewAsType(
            source, R.id.efence_warn_type_content, "field 'warnTypeTv'", TextView.class);
    target.areaTv =
        Utils.findRequiredViewAsType(
            source, R.id.efence_effective_area_content, "field 'areaTv'", TextView.class);
    target.areaHeaderTv =
        Utils.findRequiredViewAsType(
            source, R.id.efence_effective_area, "field 'areaHeaderTv'", TextView.class);
    target.doneBtn =
        Utils.findRequiredViewAsType(
            source, R.id.done_tv, "field 'doneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AddEfenceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a second call throws
    // IllegalStateException instead of touching the activity again.
    this.target = null;

    target.nameTv = null;
    target.typeTv = null;
    target.warnTypeTv = null;
    target.areaTv = null;
    target.areaHeaderTv = null;
    target.doneBtn = null;
  }
}
