/*
 * Contract for views that switch between a loading state and their normal display.
 */
package com.jallaza.core.widget;

public interface LoadingView {
   void setLoading(boolean loading);
}
