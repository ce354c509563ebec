package com.jallaza.owner.ui.viewbinder;

import android.view.View;

import c.e.a.a_2;

/**
 * Runs a no-argument action on each click of a menu row.
 */
final class MenuItemClickListener implements View.OnClickListener {
    final a_2 clickAction;

    MenuItemClickListener(a_2 clickAction) {
        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(View view) {
        a_2 action = this.clickAction;
        // A null action makes the click do nothing.
        if (action != null) {
            action.q_();
        }
    }
}
