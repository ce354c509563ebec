/*
 * Adapts a kotlin Function0 to a View click listener and runs it on each click, skipping a null
 * action.
 */
package com.jallaza.owner.ui.viewbinder;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class MenuItemClickListener implements View.OnClickListener {
    final Function0 clickAction;

    MenuItemClickListener(Function0 clickAction) {
        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = this.clickAction;
        if (action != null) {
            action.invoke();
        }
    }
}
