/*
 * Mutable pair of a type name and an integer count, read and changed through plain getters and
 * setters.
 */
package com.jallaza.core.widget.bar;

public class TypeCount {

    private String typeName;
    private int count;

    public TypeCount(String typeName, int count) {
        this.typeName = typeName;
        this.count = count;
    }

    /**
     * Defaults to the name "type" with a count of zero.
     */
    public TypeCount() {
        this("type", 0);
    }

    public int getCount() {
        return count;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
