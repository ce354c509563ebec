/*
 * Wraps one menu row view with a title, a content text and a right arrow, and offers chained
 * setters that each return this. The constructor finds the three child views and hides the arrow.
 * The title and content setters all funnel into setTitleContentClick, which also attaches a click
 * action when one is given.
 */
package com.jallaza.owner.ui.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.base.util.StringUtils;
import com.jallaza.owner.R;

public final class MenuItemView {
    /**
     * Starts false, which matches the arrow hidden in the constructor.
     */
    private boolean arrowVisible;
    private ImageView arrowIv;
    private TextView contentTv;
    private View itemView;
    private TextView titleTv;

    public MenuItemView(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        this.itemView = itemView;
        // Binding is done on the view alone. The fields below are then looked up by hand with
        // findViewById.
        ButterKnife.bind(this.itemView);
        View view = this.itemView;
        this.titleTv = (TextView) view.findViewById(R.id.title_menu_tv);
        this.contentTv = (TextView) view.findViewById(R.id.content_menu_tv);
        this.arrowIv = (ImageView) view.findViewById(R.id.arrow_right_menu_iv);
        ImageView imageView = this.arrowIv;
        if (imageView != null) {
            // 8 is View.GONE, so the arrow stays hidden until setArrowVisible(true).
            imageView.setVisibility(8);
        }
    }

    public final MenuItemView setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        // Passing null content makes the content text show as empty through nullToEmpty.
        return setTitleContent(title, null);
    }

    public final MenuItemView setTitleContent(String title, String content) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        setTitleContentClick(title, content, null);
        return this;
    }

    public final MenuItemView setTitleContentClick(String title, String content, Function0<Unit> clickAction) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        TextView textView = this.titleTv;
        if (textView == null) {
            // Throws a NullPointerException when the layout has no title view. The content view
            // below is checked the same way.
            Intrinsics.throwNpe();
        }
        textView.setText(StringUtils.nullToEmpty(title));
        TextView textView2 = this.contentTv;
        if (textView2 == null) {
            Intrinsics.throwNpe();
        }
        textView2.setText(StringUtils.nullToEmpty(content));
        // A null action leaves any listener set earlier in place instead of clearing it.
        if (clickAction != null) {
            this.itemView.setOnClickListener(new MenuItemClickListener(clickAction));
        }
        return this;
    }

    public final MenuItemView setArrowVisible(boolean visible) {
        // Visibility changes only when the flag changes. A first setArrowVisible(false) does
        // nothing because the field already starts false and the arrow is already hidden.
        if (this.arrowVisible != visible) {
            this.arrowVisible = visible;
            ImageView imageView = this.arrowIv;
            if (imageView != null) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                imageView.setVisibility(this.arrowVisible ? 0 : 8);
            }
        }
        return this;
    }

    public final MenuItemView setContent(String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        TextView textView = this.contentTv;
        if (textView == null) {
            Intrinsics.throwNpe();
        }
        textView.setText(StringUtils.nullToEmpty(content));
        return this;
    }
}
