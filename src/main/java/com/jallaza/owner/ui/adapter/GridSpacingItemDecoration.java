/*
 * Splits a fixed gap among the columns of a grid RecyclerView so every column loses the same
 * width. The first row gets topSpacing above it and later rows get spacing. No bottom offset is
 * set.
 */
package com.jallaza.owner.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格类型spacing
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;  // 列数
    private int spacing;    // 垂直，水平方向的间距
    private int topSpacing; // 顶部间距

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    /**
     * 设置顶部间距
     */
    public GridSpacingItemDecoration setTopSpacing(int top) {
        this.topSpacing = top;
        return this;
    }


    /**
     * With spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1 gets 10 and 10,
     * and column 2 gets 20 and 0. Each item loses 20 in total, and neighbours are 20+10=30 apart.
     * The column comes from position % spanCount, which assumes each item spans one column.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取view在adapter中的位置
        int itemPosition = parent.getChildAdapterPosition(view);
        //获取view 的列位置
        int column = itemPosition % spanCount;


        //设置left
        outRect.left = column * spacing / spanCount;
        //设置right
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Positions 0 to spanCount-1 form the first row.
        if (itemPosition >= spanCount) {
            //非首行使用间距
            outRect.top = spacing;//item top
        } else {
            //首行使用顶部间距
            outRect.top = topSpacing;
        }
    }
}
