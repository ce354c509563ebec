/*
 * Wraps a list of Task objects as a single value. Equality and hashing delegate to that list, and
 * a null list is handled without throwing.
 */
package com.jallaza.core.demo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 任务列表
 */
public final class TaskBean {

    /**
     * This may be null: hashCode then returns 0, and areEqual treats two null lists as equal.
     */
    private List<Task> tasks;

    public final List<Task> getTasks() {
        return tasks;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskBean other = (TaskBean) o;

        return Intrinsics.areEqual(tasks, other.tasks);
    }

    @Override public int hashCode() {
        return tasks != null ? tasks.hashCode() : 0;
    }

    @Override public String toString() {
        return "TaskBean(" + "tasks=" + tasks + ")";
    }
}
