package com.jallaza.core.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Formats a figure for a label that has a plain unit and a 万 (ten thousand) unit.
 */
public final class NumberFormatKt {

    private NumberFormatKt() {
    }

    /**
     * From 10000 up the value is shown in ten-thousands and onUnit gets true; below it the value is
     * shown as it is and onUnit gets false. The number is rounded half up to scale decimals, with
     * trailing zeros dropped: 12345 gives "1.23" (true), 85.5 gives "85.5" and 100 gives "100"
     * (false). onUnit is called before the text is returned.
     */
    public static final String formatWithUnit(double value, int scale, Function1<? super Boolean, Unit> onUnit) {
        boolean tenThousand = value >= 10000;
        onUnit.invoke(tenThousand);
        BigDecimal shown = BigDecimal.valueOf(value);
        if (tenThousand) {
            shown = shown.movePointLeft(4);
        }
        return shown.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Mask bit 1 (scale) gives the default of 2 decimals.
     */
    public static String formatWithUnit$default(double value, int scale, Function1 onUnit, int mask, Object marker) {
        if ((mask & 1) != 0) {
            scale = 2;
        }
        return formatWithUnit(value, scale, onUnit);
    }

    /**
     * The same default-argument form under the plain name, as some callers write it.
     */
    public static String formatWithUnit(double value, int scale, Function1 onUnit, int mask, Object marker) {
        return formatWithUnit$default(value, scale, onUnit, mask, marker);
    }
}
