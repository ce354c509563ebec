/*
 * Static helpers for null-tolerant string handling, replacing a range of characters, and
 * formatting with a fixed Chinese locale.
 */
package com.jallaza.base.util;

import java.util.Locale;

public class StringUtils {

  /**
   * 处理一个可能为null的字符串,返回非null字符串
   */
  public static String nullToEmpty(String string) {
    return (string == null) ? "" : string;
  }

  /**
   * 用给定的部分替换String的部分
   *
   * @param start 开始索引
   * @param count 替换的字符数
   * @param replacement 替换内容
   */
  public static String replaceRange(String input, int start, int count, String replacement) {
    int length = input.length();
    if (start < 0 || count < 0 || (start + count) > length) throw new IllegalArgumentException();
    // With count 0 the input comes back unchanged, so the replacement is never inserted.
    if (count == 0) return input;
    StringBuilder sb = new StringBuilder();
    sb.append(input.substring(0, start));
    sb.append(replacement);
    // For example, ("abcdef", 1, 3, "X") gives "a" + "X" + substring(4) "ef" = "aXef". When the
    // range reaches the end there is no tail.
    if (start + count < length) {
      sb.append(input.substring(start + count));
    }
    return sb.toString();
  }

  /**
   * Use Locale.CHINESE
   *
   * @see String#format(String, Object...)
   */
  public static String format(String format, Object... args) {
    return String.format(Locale.CHINESE, format, args);
  }

  /**
   * 空引用安全相等,不会抛出NPE
   */
  public static boolean equalsNullSafe(String str1, String str2) {
    // Two nulls are equal; a null never equals a non-null.
    return str1 == str2 || (str1 != null && str1.equals(str2));
  }
}
