/*
 * Assigns the four view fields of MyTrafficActivity from an inflated layout by id and clears them
 * in unbind. Each lookup fails at bind time if the view is missing or has the wrong type. No click
 * listeners are bound here. unbind may run only once per binding.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jallaza.owner.R;

public class MyTrafficActivity_ViewBinding implements Unbinder {
  private MyTrafficActivity target;

  public MyTrafficActivity_ViewBinding(MyTrafficActivity target, View source) {
    this.target = target;

    target.nameAndPlateTv = Utils.findRequiredViewAsType(source, R.id.nameAndPlateTv, "field 'nameAndPlateTv'", TextView.class);
    target.iccidTv = Utils.findRequiredViewAsType(source, R.id.iccidTv, "field 'iccidTv'", TextView.class);
    target.trafficTap = Utils.findRequiredViewAsType(source, R.id.trafficTap, "field 'trafficTap'", CommonTabLayout.class);
    target.trafficPager = Utils.findRequiredViewAsType(source, R.id.trafficPager, "field 'trafficPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyTrafficActivity target = this.target;
    // A second unbind throws, because the first call clears target before it nulls the activity's
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameAndPlateTv = null;
    target.iccidTv = null;
    target.trafficTap = null;
    target.trafficPager = null;
  }
}
