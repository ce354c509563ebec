/*
 * Reserves a strip of height pixels under every item and paints it in the given color. Each strip
 * starts inset pixels in from the list's left padding and ends at its right padding.
 */
package com.jallaza.owner.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：每一项下方画一条指定高度、颜色的线，左边留出 inset
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int inset;
    private final int height;
    private final Paint paint = new Paint();

    /**
     * @param inset  分割线左侧缩进 (px)
     * @param height 分割线高度 (px)
     * @param color  分割线颜色
     */
    public DividerDecoration(Context context, int inset, int height, int color) {
        this.inset = inset;
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, gets the gap below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        // onDraw runs before the children draw, and only attached children are visited. Each bar
        // starts at its child's bottom, so it fills the reserved gap.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
