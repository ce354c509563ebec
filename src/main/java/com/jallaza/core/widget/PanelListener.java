/*
 * Callback pair notified when something starts and when it stops.
 */
package com.jallaza.core.widget;

public interface PanelListener {
   void onStart();

   void onStop();
}
