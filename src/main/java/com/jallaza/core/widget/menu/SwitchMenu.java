/*
 * Menu row with a trailing Switch. As in DefaultMenu, parseAttributes reads the SwitchMenu
 * styleable values and calls bindViews from the BaseMenu constructor. bindViews fills the icon,
 * label, divider and padding and attaches the switch listener. The checkEnabled flag is shared by
 * setChecked and that listener, so a programmatic change can skip one callback. The row is not
 * clickable and does not intercept touches, so taps reach the switch; enableSwitch and
 * disableSwitch control whether the switch takes taps and recolor the label.
 */
package com.jallaza.core.widget.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.core.R;

import java.util.HashMap;

/**
 * Row with a Switch. checkFun receives this menu and the switch's new state on each toggle, unless
 * setChecked suppressed it.
 */
public final class SwitchMenu extends BaseMenu {
    /**
     * Looks each child up once and caches it in this class's own map. A null result is searched
     * again on the next call.
     */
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

    /**
     * Field initializers run after the BaseMenu constructor returns, so this flag is false during
     * the first bindViews and becomes true once construction ends. The listener reads it only
     * later, on toggles.
     */
    private boolean checkEnabled = true;
    private Function2<? super View, ? super Boolean, Unit> checkFun;
    /**
     * This field has no initializer, so the views cached while the super constructor ran are still
     * in it afterwards.
     */
    private HashMap viewCache;

    @Override
    protected void bindViews() {
        super.bindViews();
        ImageView iconIv = (ImageView)this.getItemView(R.id.iconIv);
        Intrinsics.checkExpressionValueIsNotNull(iconIv, "iconIv");
        int visibility;
        if (this.getIconVisible() && this.getIconRes() != 0) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        iconIv.setVisibility(visibility);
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
        // The row is not clickable, so taps go to the switch instead of the row.
        this.setClickable(false);
        Switch optionSwitch = (Switch)this.getItemView(R.id.optionSwitch);
        optionSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If setChecked cleared the flag, this toggle is swallowed and the flag is
                // restored, so the next toggle is reported again.
                if (SwitchMenu.this.checkEnabled) {
                    Function2<View, Boolean, Unit> callback = SwitchMenu.this.getCheckFun();
                    if (callback != null) {
                        callback.invoke(SwitchMenu.this, isChecked);
                    }
                } else {
                    SwitchMenu.this.checkEnabled = true;
                }

            }
        }));
        LinearLayout contentRoot = (LinearLayout)this.getItemView(R.id.contentRoot);
        contentRoot.setPadding(this.getPaddingL(), 0, this.getPaddingR(), 0);
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.SwitchMenu, 0, 0);

        try {
            int paddingL = style.getDimensionPixelOffset(R.styleable.SwitchMenu_padding_left, this.getResources()
                .getDimensionPixelOffset(R.dimen.padding_main));
            this.setPaddingL(paddingL);
            int paddingR = style.getDimensionPixelOffset(R.styleable.SwitchMenu_padding_right, this.getResources()
                .getDimensionPixelOffset(R.dimen.padding_main));
            this.setPaddingR(paddingR);
            String content = style.getString(R.styleable.SwitchMenu_content_text);
            Intrinsics.checkExpressionValueIsNotNull(content, "style.getString(R.stylea\u2026.SwitchMenu_content_text)");
            this.setContent(content);
            boolean bottomLineVisible = style.getBoolean(R.styleable.SwitchMenu_lineVisible, true);
            this.setBottomLineVisible(bottomLineVisible);
            boolean iconVisible = style.getBoolean(R.styleable.SwitchMenu_iconVisible, false);
            this.setIconVisible(iconVisible);
            int iconRes = style.getResourceId(R.styleable.SwitchMenu_iconRes, 0);
            this.setIconRes(iconRes);
            this.bindViews();
        } finally {
            style.recycle();
        }

    }

    /**
     * Stores enableCheck and then sets the switch. Switch fires its listener only when the state
     * actually changes. If the state does not change, nothing would restore a false flag, so the
     * checks below reset it whenever the switch ends in the requested state. Example: enableCheck
     * is false, the switch is already on and checked is true. No callback runs, isChecked and
     * checked are both true, and enableCheck() sets the flag back. In every path where the switch
     * ends in the requested state, the flag ends true.
     */
    public final void setChecked(boolean checked, boolean enableCheck) {
        this.checkEnabled = enableCheck;
        Switch optionSwitch = (Switch)this.getItemView(R.id.optionSwitch);
        Intrinsics.checkExpressionValueIsNotNull(optionSwitch, "optionSwitch");
        optionSwitch.setChecked(checked);
        Switch procOptionSwitch = (Switch)this.getItemView(R.id.optionSwitch);
        Intrinsics.checkExpressionValueIsNotNull(procOptionSwitch, "optionSwitch");
        if (procOptionSwitch.isChecked() && checked) {
            this.enableCheck();
        }

        Switch becauseOptionSwitch = (Switch)this.getItemView(R.id.optionSwitch);
        Intrinsics.checkExpressionValueIsNotNull(becauseOptionSwitch, "optionSwitch");
        if (!becauseOptionSwitch.isChecked() && !checked) {
            this.enableCheck();
        }

    }

    private final void enableCheck(){
        this.checkEnabled=true;
    }

    public final void enableSwitch() {
        Switch optionSwitch = (Switch)this.getItemView(R.id.optionSwitch);
        Intrinsics.checkExpressionValueIsNotNull(optionSwitch, "optionSwitch");
        optionSwitch.setClickable(true);
        TextView contentText = (TextView)this.getItemView(R.id.contentTv);
        contentText.setTextColor(this.getResources().getColor(R.color.gray_setting_textcolor));
    }

    /**
     * The unclickable switch ignores taps and the label turns to the hint color. setChecked still
     * changes the switch.
     */
    public final void disableSwitch() {
        Switch optionSwitch = (Switch)this.getItemView(R.id.optionSwitch);
        Intrinsics.checkExpressionValueIsNotNull(optionSwitch, "optionSwitch");
        optionSwitch.setClickable(false);
        TextView contentText = (TextView)this.getItemView(R.id.contentTv);
        contentText.setTextColor(this.getResources().getColor(R.color.gray_hint));
    }

    /**
     * Only reset content text.
     */
    public final void setContentText(String content) {
        // Changes only the visible label. The content stored in BaseMenu keeps its XML value.
        Intrinsics.checkParameterIsNotNull(content, "content");
        TextView contentText = (TextView)this.getItemView(R.id.contentTv);
        Intrinsics.checkExpressionValueIsNotNull(contentText, "contentTv");
        contentText.setText((CharSequence)content);
    }

    public final Function2<View, Boolean, Unit> getCheckFun() {
        return (Function2<View, Boolean, Unit>) this.checkFun;
    }

    public final void setCheckFun(Function2<? super View, ? super Boolean, Unit> checkFun) {
        this.checkFun = checkFun;
    }

    @Override
    public int getLayout() {
        return R.layout.item_menu_switch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false undoes BaseMenu's interception, so the switch child receives its
        // touches.
        return false;
    }

    public SwitchMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    // Default-argument entry point: enableCheck falls back to false when bit 2 of the mask is set.
    public static void setChecked$default(SwitchMenu menu, boolean checked, boolean enableCheck, int mask, Object marker) {
        if ((mask & 2) != 0) {
            enableCheck = false;
        }

        menu.setChecked(checked, enableCheck);
    }
}
