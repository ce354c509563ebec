/*
 * Binds FenceListFragment's list and refresh-layout fields to views found by id, failing if either
 * view is missing or of the wrong type, and clears both fields on unbind. Because unbind drops its
 * target, a second call throws IllegalStateException.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jallaza.owner.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FenceListFragment_ViewBinding implements Unbinder {
  private FenceListFragment target;

  public FenceListFragment_ViewBinding(FenceListFragment target, View source) {
    this.target = target;

    target.listView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FenceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
