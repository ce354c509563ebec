/*
 * Checks NumberUtil's rounding: formatDecimal and getFormatVal turn a number into text at a scale,
 * rounding half up; divideRoundUp divides to a scale; formatTwoDecimals pads to two decimals
 * unless its boolean argument is true.
 */
package com.jallaza.core.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilTest {

    @Test
    public void formatDecimalRoundsHalfUpToTheScale() {
        assertEquals("33.3", NumberUtil.formatDecimal(100.0 / 3, 1));
        // 7.25 is exact in binary, so this is a true tie; half up gives 7.3, where half even would
        // give 7.2.
        assertEquals("7.3", NumberUtil.formatDecimal(7.25, 1));
        assertEquals("2.0", NumberUtil.formatDecimal(2.0, 1));
        // A float argument at scale 0: 350.6 rounds up to 351, with no decimal point.
        assertEquals("351", NumberUtil.formatDecimal(350.6F, 0));
        // Float division gives 1.5, not the integer 1 that 3000 / 2000 would give.
        assertEquals("1.5", NumberUtil.formatDecimal(3000 / 2000F, 1));
        assertEquals("87.5", NumberUtil.getFormatVal(87.5F, 1));
    }

    @Test
    public void divideRoundUpDividesToTheScale() {
        // seconds to hours with one decimal, as the track detail shows the duration
        assertEquals(1.5F, NumberUtil.divideRoundUp(5400, 3600, 1).floatValue(), 0F);
        assertEquals(2.0F, NumberUtil.divideRoundUp(7200, 3600, 1).floatValue(), 0F);
        // milliseconds to minutes with the default scale of 2, as the charge record shows it
        assertEquals(3.0F, NumberUtil.divideRoundUp(180000L, 60000, 0, 4, null).floatValue(), 0F);
        // 100000 / 60000 is 1.666…, which rounds at scale 2 to 1.67.
        assertEquals(1.67F, NumberUtil.divideRoundUp(100000L, 60000, 0, 4, null).floatValue(), 0F);
    }

    @Test
    public void formatTwoDecimalsKeepsTwoDecimals() {
        assertEquals("12.50", NumberUtil.formatTwoDecimals((Number) Double.valueOf(12.5), false, 1, null));
        assertEquals("3.00", NumberUtil.formatTwoDecimals((Number) Double.valueOf(3), false, 1, null));
        // 0.125 is exact in binary and sits halfway, so half up gives 0.13, not 0.12.
        assertEquals("0.13", NumberUtil.formatTwoDecimals((Number) Double.valueOf(0.125), false, 1, null));
        assertEquals("12.5", NumberUtil.formatTwoDecimals(12.5, true));
    }
}
