package com.jallaza.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jallaza.core.R;

/**
 * TextView in the font its fontName attribute names, a file in the assets "font/" folder loaded
 * through FontManager. Without the attribute, or when the file cannot be loaded, the default
 * typeface stays.
 */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String fontName = array.getString(R.styleable.CustomFontTextView_fontName);
        array.recycle();
        if (fontName != null) {
            Typeface typeface = FontManager.loadTypeface(fontName, context);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }
}
