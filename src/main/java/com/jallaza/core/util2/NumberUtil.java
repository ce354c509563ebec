package com.jallaza.core.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal formatting and division, rounding half up throughout. The methods taking a mask and a
 * marker are the Kotlin default-argument forms the callers use: a set mask bit means that
 * parameter was left out and takes its default.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * Exactly scale decimals, rounded half up: (33.333, 1) gives "33.3", (2.0, 1) gives "2.0",
     * (350.6, 0) gives "351".
     */
    public static String formatDecimal(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Same as formatDecimal.
     */
    public static String getFormatVal(double value, int scale) {
        return formatDecimal(value, scale);
    }

    /**
     * dividend / divisor with scale decimals, rounded half up: (5400, 3600, 1) gives 1.5,
     * (100, 3, 2) gives 33.33.
     */
    public static BigDecimal divideRoundUp(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP);
    }

    /**
     * Mask bit 4 (scale) gives the default of 2 decimals.
     */
    public static BigDecimal divideRoundUp(double dividend, double divisor, int scale, int mask, Object marker) {
        if ((mask & 4) != 0) {
            scale = 2;
        }
        return divideRoundUp(dividend, divisor, scale);
    }

    /**
     * Two decimals, rounded half up: 12.5 gives "12.50". With stripZeros the trailing zeros go:
     * 12.50 gives "12.5" and 3.00 gives "3".
     */
    public static String formatTwoDecimals(Number value, boolean stripZeros) {
        BigDecimal rounded = new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP);
        return stripZeros ? rounded.stripTrailingZeros().toPlainString() : rounded.toPlainString();
    }

    /**
     * Mask bit 1 (stripZeros) gives the default false.
     */
    public static String formatTwoDecimals(Number value, boolean stripZeros, int mask, Object marker) {
        if ((mask & 1) != 0) {
            stripZeros = false;
        }
        return formatTwoDecimals(value, stripZeros);
    }
}
