/*
 * Keeps three parallel lists in which entry i of each belongs to the i-th registration, and i is
 * the base view type. Lookups rely on that shared index, so the lists must stay the same length
 * and in registration order.
 */
package com.jallaza.base.adapter.multi.type;

import com.jallaza.base.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class DefaultTypePool implements TypePool {

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<Linker<?>> linkers = new ArrayList<>();

    @Override
    public int indexOf(Class<?> clazz) {
        Preconditions.requireNonNull(clazz);
        // An exact class match wins; if a class was registered twice, the first entry is found.
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }

        // Otherwise the first registered supertype matches: with only Number registered at 0, an
        // Integer item gets index 0.
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public ItemViewBinder<?, ?> getBinder(int type) {
        return binders.get(type);
    }

    @Override
    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder,
                             Linker<T> linker) {
        Preconditions.requireNonNull(clazz);
        Preconditions.requireNonNull(binder);
        Preconditions.requireNonNull(linker);

        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    @Override
    public Linker<?> getLinker(int index) {
        return linkers.get(index);
    }
}
