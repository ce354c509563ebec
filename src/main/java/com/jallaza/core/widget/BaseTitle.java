/*
 * Builds its three child views in the constructor, then fills them from the styled attributes. The
 * title is centred in the whole bar, so it stays centred whether or not a button is shown. The
 * back button finishes the activity only when the view's own context is an Activity. The right
 * button runs the Function0 set most recently, or nothing when none has been set.
 */
package com.jallaza.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallaza.core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Title bar: a back button on the left that finishes the hosting activity, the title in the
 * middle and an action button on the right. The attributes titleText, backIcon and rightIcon set
 * them up from a layout; each button shows only when its icon is given.
 */
public class BaseTitle extends RelativeLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final ImageView rightView;
    private Function0<Unit> rightAction;

    public BaseTitle(Context context) {
        this(context, null);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels for the screen density, for example 36 px at density 3, used
        // as the padding round both icons.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        backView = new ImageView(context);
        backView.setPadding(padding, padding, padding, padding);
        // Full bar height with the padding on every side gives the icon a tap area as tall as the
        // bar.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new ImageView(context);
        rightView.setPadding(padding, padding, padding, padding);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);

        // With the one-argument constructor attrs is null, and an icon attribute that is not found
        // gives 0, which hides that button.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseTitle);
        titleView.setText(array.getString(R.styleable.BaseTitle_titleText));
        setIcon(backView, array.getResourceId(R.styleable.BaseTitle_backIcon, 0));
        setIcon(rightView, array.getResourceId(R.styleable.BaseTitle_rightIcon, 0));
        // The TypedArray is returned to the system here, so it must not be read after this line.
        array.recycle();

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is only a wrapper around an activity, such as a themed context,
                // the check fails and a click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any action is set, or after it is set to null, a click on the right
                // button does nothing.
                if (rightAction != null) {
                    rightAction.invoke();
                }
            }
        });
    }

    private static void setIcon(ImageView view, int icon) {
        // 0 means no icon was given, the default passed to getResourceId above. GONE takes the
        // button out of the layout and stops it taking clicks, and nothing in this class shows it
        // again.
        if (icon != 0) {
            view.setImageResource(icon);
        } else {
            view.setVisibility(GONE);
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * The action run by a click on the right button.
     */
    public void setOnActionClick(Function0<Unit> action) {
        // Replaces any earlier action, and null turns the right button's clicks off.
        rightAction = action;
    }

    /**
     * Same as setOnActionClick.
     */
    public void setRightAction(Function0<Unit> action) {
        setOnActionClick(action);
    }
}
