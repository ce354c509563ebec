/*
 * Adds no offset, so the view type is the class's index.
 */
package com.jallaza.base.adapter.multi.type;

final class DefaultLinker<T> implements Linker<T> {

    @Override
    public int link(int position, T item) {
        return 0;
    }
}
