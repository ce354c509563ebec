/*
 * Single-method callback that receives a chosen value of type T.
 */
package com.jallaza.core.widget.calendar;

public interface ValueCallback<T> {

    void onSelected(T value);

}
