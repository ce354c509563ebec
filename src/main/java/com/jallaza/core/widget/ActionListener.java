/*
 * Callback with a single no-argument method for when an action fires.
 */
package com.jallaza.core.widget;

public interface ActionListener {
   void trigger();
}
