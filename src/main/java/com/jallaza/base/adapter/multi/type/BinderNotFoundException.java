package com.jallaza.base.adapter.multi.type;

/**
 * Thrown when no binder is registered for an item's class.
 */
public class BinderNotFoundException extends RuntimeException {

    public BinderNotFoundException(Class<?> clazz) {
        super("No binder is registered for " + clazz.getSimpleName() + ".class");
    }
}
