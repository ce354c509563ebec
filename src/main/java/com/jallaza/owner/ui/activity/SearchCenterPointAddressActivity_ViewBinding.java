/*
 * Butter Knife binder for SearchCenterPointAddressActivity. The constructor looks up five views in
 * source and stores them in the activity's fields, failing if an id is missing or has another view
 * type. unbind clears those fields again.
 */
package com.jallaza.owner.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.owner.R;

public class SearchCenterPointAddressActivity_ViewBinding implements Unbinder {
    private SearchCenterPointAddressActivity target;

    public SearchCenterPointAddressActivity_ViewBinding(SearchCenterPointAddressActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // of the wrong type.
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchCenterPointAddressActivity target = this.target;
        // A second unbind finds target already null and throws, so each binder can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEt = null;
        target.mBackBtn = null;
        target.searchBtn = null;
        target.mEmptyTv = null;
        target.listView = null;
    }
}
