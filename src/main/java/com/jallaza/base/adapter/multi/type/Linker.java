/*
 * Returns an offset added to the class index to form the view type.
 */
package com.jallaza.base.adapter.multi.type;

public interface Linker<T> {
    int link(int position, T item);
}
