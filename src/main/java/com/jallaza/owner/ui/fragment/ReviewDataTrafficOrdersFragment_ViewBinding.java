/*
 * Assigns ReviewDataTrafficOrdersFragment's recycler view and refresh layout from the given root
 * view, throwing if either id is absent or of the wrong type. unbind clears both fields and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jallaza.owner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReviewDataTrafficOrdersFragment_ViewBinding implements Unbinder {
  private ReviewDataTrafficOrdersFragment target;

  public ReviewDataTrafficOrdersFragment_ViewBinding(ReviewDataTrafficOrdersFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReviewDataTrafficOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
