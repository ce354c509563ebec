/*
 * Butter Knife binding for RemoteOprBinder.ViewHolder. The constructor looks up each of the five
 * views by id and stores it in the holder, and unbind clears those fields and the stored target.
 */
package com.jallaza.owner.ui.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jallaza.owner.R;

public class RemoteOprBinder$ViewHolder_ViewBinding implements Unbinder {
  private RemoteOprBinder.ViewHolder target;

  public RemoteOprBinder$ViewHolder_ViewBinding(RemoteOprBinder.ViewHolder target, View source) {
    this.target = target;

    // A "required" lookup fails with an exception naming the field when the id is missing or the
    // view has a different type.
    target.nameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.opr_name_tv, "field 'nameTv'", TextView.class);
    target.userNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.errorIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    target.timeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.statusTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RemoteOprBinder.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so an unbind counts as done even while the views are being
    // released.
    this.target = null;

    target.nameTv = null;
    target.userNameTv = null;
    target.errorIv = null;
    target.timeTv = null;
    target.statusTv = null;
  }
}
