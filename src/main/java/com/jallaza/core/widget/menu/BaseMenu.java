/*
 * Abstract menu row. The constructor inflates the subclass's getLayout() into this frame and then
 * calls parseAttributes, so subclasses read their XML attributes after the child views exist.
 * Subclasses keep the parsed values through the protected setters and show them in bindViews,
 * which does nothing here. getItemView caches findViewById lookups by id. By default the row
 * intercepts touches, so its children do not receive them.
 */
package com.jallaza.core.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

public abstract class BaseMenu extends FrameLayout {
    private HashMap viewCache;
    private boolean bottomLineVisible = true;
    private String content = "";
    private int iconRes;
    private boolean iconVisible = false;
    private int paddingL = 0;
    private int paddingR = 0;

    public BaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come first because subclasses call bindViews from parseAttributes, and
        // bindViews looks up the inflated children. Both calls run before any subclass field
        // initializers.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        parseAttributes(context, attrs);
    }

    /**
     * Looks the child up once and reuses it afterwards. A lookup that returns null is not treated
     * as a hit, so that id is searched again on each call.
     */
    public View getItemView(int _$_findCacheViewById) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(_$_findCacheViewById);
        if (view == null) {
            view = this.findViewById(_$_findCacheViewById);
            this.viewCache.put(_$_findCacheViewById, view);
        }

        return view;
    }

    public abstract void parseAttributes(Context context, AttributeSet attrs);

    protected void bindViews() {
    }

    protected final boolean getBottomLineVisible() {
        return this.bottomLineVisible;
    }

    protected final String getContent() {
        return this.content;
    }

    public abstract int getLayout();

    protected final int getIconRes() {
        return this.iconRes;
    }

    protected final boolean getIconVisible() {
        return this.iconVisible;
    }

    protected final int getPaddingL() {
        return this.paddingL;
    }

    protected final int getPaddingR() {
        return this.paddingR;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to this row's own touch handling, so clicks land on
        // the row and not on its children.
        return true;
    }

    protected final void setBottomLineVisible(boolean bottomLineVisible) {
        this.bottomLineVisible = bottomLineVisible;
    }

    protected final void setContent(String content) {
        this.content = content;
    }

    protected final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    protected final void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    protected final void setPaddingL(int paddingL) {
        this.paddingL = paddingL;
    }

    protected final void setPaddingR(int paddingR) {
        this.paddingR = paddingR;
    }
}
