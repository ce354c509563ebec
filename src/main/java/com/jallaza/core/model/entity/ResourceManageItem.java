/*
 * Mutable row model holding a title, content, unit, int icon and Runnable task. Every field is
 * public and can be reassigned after creation, and newItem simply forwards its arguments to the
 * constructor in the same order.
 */
package com.jallaza.core.model.entity;

public class ResourceManageItem {
    public int icon;
    public String title;
    public String content;
    public String unit;
    public Runnable task;

    public ResourceManageItem(String title, String content, String unit, int icon, Runnable task) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.task = task;
        this.unit = unit;
    }

    public static ResourceManageItem newItem(String title, String content, String unit, int icon, Runnable task) {
        return new ResourceManageItem(title, content, unit, icon, task);
    }
}
