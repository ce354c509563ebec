/*
 * Callback for taps and long presses on a list row, given the row's position and its item.
 */
package com.jallaza.owner.ui.adapter;

public interface IotMessageListener<T> {

    void onItemClick(int position, T msg);

    void onItemLongClick(int position, T msg);
}
