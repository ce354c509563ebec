/*
 * Menu entry that pairs an int icon and a title with a Runnable task. All three fields are final,
 * and the two-argument constructor leaves the task null.
 */
package com.jallaza.core.model.entity;

public class MenuItem {
    public final int icon;
    public final String title;
    public final Runnable task;

    public MenuItem(int icon, String title) {
        this(icon, title, null);
    }

    public MenuItem(int icon, String title, Runnable task) {
        this.icon = icon;
        this.title = title;
        this.task = task;
    }
}
