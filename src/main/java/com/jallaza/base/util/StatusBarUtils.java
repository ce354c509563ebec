/*
 * Makes an Activity's content extend under the status bar, then grows a top view by the bar's
 * height so its content clears the bar.
 */
package com.jallaza.base.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

  public static int getStatusBarHeight() {
    Resources resources = Resources.getSystem();
    // If no such dimen exists the id is 0, and getDimensionPixelSize throws
    // Resources.NotFoundException.
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    return resources.getDimensionPixelSize(resourceId);
  }

  public static void setTranslucentStatus(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

      Window window = activity.getWindow();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // LAYOUT_FULLSCREEN lets the layout run under the status bar. LAYOUT_STABLE keeps the
        // reported insets steady as system bars change. Colour 0 below is fully transparent.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        systemUiVisibility |= flags;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(0);
      } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }
    }
  }

  public static void applyStatusBarPadding(View view) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

    if (view == null) return;
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    //如果设置的不是match_parent或wrap_content
    if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
        && layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
      // For a fixed height, the height and the top padding both grow by the bar height, so the
      // area below the padding keeps its size. For example, 48px with a 24px bar becomes 72px with
      // 24px more padding. Each call adds again.
      layoutParams.height += getStatusBarHeight();
      view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
          view.getPaddingRight(), view.getPaddingBottom());
      return;
    }

    // WRAP_CONTENT and MATCH_PARENT have no pixel value yet, so the change waits until the view
    // has been laid out and getHeight is real.
    view.post(() -> applyPaddingWhenMeasured(layoutParams, view));
  }

  private static void applyPaddingWhenMeasured(ViewGroup.LayoutParams layoutParams, View view) {
    layoutParams.height = view.getHeight() + getStatusBarHeight();
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
        view.getPaddingRight(), view.getPaddingBottom());
  }
}
