/*
 * Holds one application-wide Context in a static field so static helpers can load resources,
 * format strings and render HTML without being handed a Context. init must run first: getDrawable2
 * and getString check for it, but getContext just returns null before init.
 */
package com.jallaza.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class AppContext {

  private static Context context;

  public static synchronized Context getContext() {
    return context;
  }

  /**
   * 获取Drawable资源文件
   */
  public static Drawable getDrawable2(int id) {
    checkInit();
    return context.getResources().getDrawable(id);
  }

  /**
   * 获取字符串
   */
  public static String getString(int id, Object... formatArgs) {
    checkInit();
    return context.getString(id, formatArgs);
  }

  public static synchronized void init(Context applicationContext) {
    // Keeping the application context instead of the argument stops a passed Activity from being
    // held by this static field.
    context = applicationContext.getApplicationContext();
  }

  /**
   * 解析HTML字符串并设置文本
   *
   * @param html Html字符串
   */
  public static void setHtml(TextView view, String html) {
    CharSequence spanned;
    if (Build.VERSION.SDK_INT >= 24) {
      spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    } else {
      spanned = Html.fromHtml(html);
    }
    view.setText(spanned);
  }

  private static void checkInit() {
    Preconditions.requireNonNull(context, "Must invoke init method first!");
  }
}
