package com.jallaza.core.widget.bar;

/**
 * One row of TypeRatioBarView: its label, its share of the whole, the bar's fraction of the
 * widest bar, and its type (also shown as the count).
 */
public final class TypeItem {

    private final String label;
    private final String name;
    private final float ratio;
    private final float widthFraction;
    private final int type;

    public TypeItem(String label, String name, float ratio, float widthFraction, int type) {
        this.label = label;
        this.name = name;
        this.ratio = ratio;
        this.widthFraction = widthFraction;
        this.type = type;
    }

    public String label() {
        return label;
    }

    public float ratio() {
        return ratio;
    }

    public float widthFraction() {
        return widthFraction;
    }

    public int type() {
        return type;
    }
}
