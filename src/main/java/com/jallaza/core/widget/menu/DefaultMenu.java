/*
 * Clickable menu row with an optional icon, a text label and a bottom divider. From the BaseMenu
 * constructor, parseAttributes reads the DefaultMenu styleable values into the base class's state
 * and then calls bindViews. bindViews copies that state into the item_menu_default children and
 * installs a row click listener that runs clickFun when it is set. The row therefore shows its XML
 * values as soon as it is built.
 */
package com.jallaza.core.widget.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.core.R;

import java.util.HashMap;

public final class DefaultMenu extends BaseMenu {
    private Function0<Unit> clickFun;
    /**
     * A separate map from BaseMenu's private cache; only the override below uses it.
     */
    private HashMap viewCache;

    @Override
    public View getItemView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.setClickable(true);
        ImageView iconIv = (ImageView)this.getItemView(R.id.iconIv);
        Intrinsics.checkExpressionValueIsNotNull(iconIv, "iconIv");
        int visibility;
        // The icon shows only when it is enabled and a resource was given. The values 0 and 8 are
        // View.VISIBLE and View.GONE.
        if (this.getIconVisible() && this.getIconRes() != 0) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        iconIv.setVisibility(visibility);
        // The image is assigned whenever a resource id exists, even while the icon is hidden.
        if (this.getIconRes() != 0) {
            ImageView iconIv2 = (ImageView)this.getItemView(R.id.iconIv);
            iconIv2.setImageResource(this.getIconRes());
        }
        View iconLine = (View)this.getItemView(R.id.bottomLine);
        Intrinsics.checkExpressionValueIsNotNull(iconLine, "bottomLine");
        if (this.getBottomLineVisible()) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        iconLine.setVisibility(visibility);
        TextView contentText = (TextView)this.getItemView(R.id.contentTv);
        Intrinsics.checkExpressionValueIsNotNull(contentText, "contentTv");
        contentText.setText((CharSequence)this.getContent());
        // clickFun is read at click time, so a callback assigned after binding is still used.
        this.setOnClickListener((OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function0<Unit> callback = DefaultMenu.this.clickFun;
                if (callback != null) {
                    callback.invoke();
                }

            }
        }));
        LinearLayout contentRoot = (LinearLayout)this.getItemView(R.id.contentRoot);
        contentRoot.setPadding(this.getPaddingL(), 0, this.getPaddingR(), 0);
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.DefaultMenu, 0, 0);

        try {
            // When the attribute is absent, the padding falls back to the shared padding_main
            // dimension. The same fallback applies on the right.
            this.setPaddingL(style.getDimensionPixelOffset(R.styleable.DefaultMenu_padding_left, this.getResources()
                .getDimensionPixelOffset(R.dimen.padding_main)));
            this.setPaddingR(style.getDimensionPixelOffset(R.styleable.DefaultMenu_padding_right, this.getResources()
                .getDimensionPixelOffset(R.dimen.padding_main)));
            String content = style.getString(R.styleable.DefaultMenu_content_text);
            // getString returns null when content_text is missing, and this check then throws. A
            // DefaultMenu declared in XML therefore needs that attribute.
            Intrinsics.checkExpressionValueIsNotNull(content, "style.getString(R.stylea\u2026DefaultMenu_content_text)");
            this.setContent(content);
            this.setBottomLineVisible(style.getBoolean(R.styleable.DefaultMenu_lineVisible, true));
            this.setIconVisible(style.getBoolean(R.styleable.DefaultMenu_iconVisible, false));
            this.setIconRes(style.getResourceId(R.styleable.DefaultMenu_iconRes, 0));
            // Binding runs inside the try, so the TypedArray is recycled even if a lookup throws.
            this.bindViews();
        } finally {
            style.recycle();
        }

    }

    @Override
    public int getLayout() {
        return R.layout.item_menu_default;
    }

    public DefaultMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
