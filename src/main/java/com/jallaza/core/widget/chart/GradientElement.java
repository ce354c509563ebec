/*
 * Mutable value type holding the start and end colour of a gradient, with equality, hashing and
 * text form all based on both colours. The setters change fields that hashCode uses, so an
 * instance changed while stored in a hash-based collection can no longer be found there.
 */
package com.jallaza.core.widget.chart;

public final class GradientElement {
    /**
     * 梯度起始颜色
     */
    private int startColor;

    /**
     * 梯度结束颜色
     */
    private int endColor;

    public GradientElement(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }


    public final int getStartColor() {
        return this.startColor;
    }

    public final void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public final int getEndColor() {
        return this.endColor;
    }

    public final void setEndColor(int endColor) {
        this.endColor = endColor;
    }


    @Override
    public boolean equals( Object other) {
        // The same reference is equal at once. Otherwise the object is equal only to another
        // GradientElement whose start and end colours both match; null and other types give false.
        if (this != other) {
            boolean matches;
            compare:
            {
                if (other instanceof GradientElement) {
                     GradientElement element = (GradientElement) other;
                    if (this.startColor == element.startColor) {
                        matches = true;
                    } else {
                        matches = false;
                    }

                    if (matches && this.endColor == element.endColor) {
                        matches = true;
                        break compare;
                    }
                }

                matches = false;
            }

            if (!matches) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines both colours as start * 31 + end in int arithmetic, so (1, 2) hashes to 33;
        // overflow wraps.
        return this.startColor * 31 + this.endColor;
    }


    @Override
    public String toString() {
        return "GradientElement(startColor=" + this.startColor + ", endColor=" + this.endColor + ")";
    }
}
