/*
 * RecyclerView decoration that gives every item fixed left, right and bottom spacing, and adds top
 * spacing only above the first adapter item.
 */
package com.jallaza.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

  private int left;
  private int right;
  private int bottom;
  private int top;

  /**
   * 只提供左右间距和底部间距的分割线
   *
   * @param horizontalSpace 左右间距
   * @param bottomSpace 底部间距
   */
  public SpaceItemDecoration(int horizontalSpace, int bottomSpace) {
    this(horizontalSpace, horizontalSpace, bottomSpace);
  }

  /**
   * 只提供左右间距和底部间距的分割线
   *
   * @param left 左边间距
   * @param right 右边间距
   * @param bottomSpace 底部间距(默认底部间距和顶部间距相同)
   */
  public SpaceItemDecoration(int left, int right, int bottomSpace) {
    // For example, new SpaceItemDecoration(16, 8) gives left 16, right 16, bottom 8 and top 8.
    this(left, right, bottomSpace, bottomSpace);
  }

  /**
   * 提供四个方向间距的分割
   */
  public SpaceItemDecoration(int left, int right, int bottom, int top) {
    // The argument order is bottom before top.
    this.left = left;
    this.right = right;
    this.bottom = bottom;
    this.top = top;
  }

  public SpaceItemDecoration setTop(int top) {
    this.top = top;
    return this;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.left = left;
    outRect.right = right;
    outRect.bottom = bottom;
    // 只有第一个格子设置顶部间距
    if (parent.getChildAdapterPosition(view) == 0) {
      // getChildAdapterPosition returns NO_POSITION (-1) for a view not bound to the adapter, so
      // such a view gets no top either. Every other item keeps the top that was passed in.
      outRect.top = top;
    }
  }
}
