/*
 * Immutable tab description handed to the tab layout through the three CustomTabEntity getters,
 * pairing a title with selected and unselected icon ints.
 */
package com.jallaza.core.model;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    public final String title;
    public final int selectedIcon;
    public final int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    /**
     * Sets both icons to 0, for tabs that show only a title.
     */
    public static TabEntity createWithTitle(String title) {
        return new TabEntity(title, 0, 0);
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
