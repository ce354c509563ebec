/*
 * Looks up the six flow TextViews of QueryMyDataTrafficStateFragment by id and assigns them to its
 * fields; each lookup fails if its view is absent or is not a TextView. unbind nulls all six
 * fields and forgets the target, so it may run only once.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jallaza.owner.R;

public class QueryMyDataTrafficStateFragment_ViewBinding implements Unbinder {
  private QueryMyDataTrafficStateFragment target;

  public QueryMyDataTrafficStateFragment_ViewBinding(QueryMyDataTrafficStateFragment target,
      View source) {
    this.target = target;

    target.mTvLastFlow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_last_flow, "field 'mTvLastFlow'", TextView.class);
    target.mTvLastFlowUnit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_last_flow_unit, "field 'mTvLastFlowUnit'", TextView.class);
    target.mTvTotalFlow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_total_flow, "field 'mTvTotalFlow'", TextView.class);
    target.mTvTotalFlowUnit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_total_flow_unit, "field 'mTvTotalFlowUnit'", TextView.class);
    target.mTvUsedFlow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_used_flow, "field 'mTvUsedFlow'", TextView.class);
    target.mTvUsedFlowUnit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_used_flow_unit, "field 'mTvUsedFlowUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryMyDataTrafficStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first sends any later unbind into the exception above instead of nulling
    // the fields again.
    this.target = null;

    target.mTvLastFlow = null;
    target.mTvLastFlowUnit = null;
    target.mTvTotalFlow = null;
    target.mTvTotalFlowUnit = null;
    target.mTvUsedFlow = null;
    target.mTvUsedFlowUnit = null;
  }
}
