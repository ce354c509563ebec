/*
 * Binds the five views that FenceListActivity uses from its layout, and nulls them on unbind.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jallaza.base.widget.NoScrollableViewPager;
import com.jallaza.core.widget.CustomFontTextView;
import com.jallaza.owner.R;

public class FenceListActivity_ViewBinding implements Unbinder {
    private FenceListActivity target;

    public FenceListActivity_ViewBinding(FenceListActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the id is absent or of another
        // type, so layout and field types must match, e.g. fence_viewpager must be a
        // NoScrollableViewPager.
        target.mFenceTab = Utils.findRequiredViewAsType(source, R.id.fence_Tab, "field 'mFenceTab'", CommonTabLayout.class);
        target.mNameAndPlateTv = Utils.findRequiredViewAsType(source, R.id.nameAndPlateTv, "field 'mNameAndPlateTv'", CustomFontTextView.class);
        target.mFenceViewpager = Utils.findRequiredViewAsType(source, R.id.fence_viewpager, "field 'mFenceViewpager'", NoScrollableViewPager.class);
        target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'mAddBtn'", ImageView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        FenceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any further unbind fails at the null check.
        this.target = null;

        target.mFenceTab = null;
        target.mNameAndPlateTv = null;
        target.mFenceViewpager = null;
        target.mAddBtn = null;
        target.backBtn = null;
    }
}
