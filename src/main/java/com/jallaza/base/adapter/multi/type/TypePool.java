/*
 * Registry that pairs each item class with a binder and linker under one index.
 */
package com.jallaza.base.adapter.multi.type;

public interface TypePool {
    int indexOf(Class<?> clazz);

    ItemViewBinder<?, ?> getBinder(int type);

    <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder, Linker<T> linker);

    Linker<?> getLinker(int index);
}
