/*
 * Checks formatWithUnit: values below 10000 print as they are, and values from 10000 up print in
 * ten-thousands. onUnit records, for each call, whether the ten-thousand unit applies.
 */
package com.jallaza.core.helper;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class NumberFormatKtTest {

    private final List<Boolean> units = new ArrayList<>();
    private final Function1<Boolean, Unit> onUnit = tenThousand -> {
        units.add(tenThousand);
        return Unit.INSTANCE;
    };

    /** Called as the screens call it: scale left to its default (mask 1). */
    private String format(double value) {
        return NumberFormatKt.formatWithUnit$default(value, 0, onUnit, 1, null);
    }

    @Test
    public void belowTenThousandShowsThePlainValue() {
        assertEquals("85.5", format(85.5));
        assertEquals("100", format(100));
        // Up to two decimals are kept and trailing zeros are dropped. 9999.994 gives 9999.99, and
        // 100 prints without decimals.
        assertEquals("9999.99", format(9999.994));
        assertEquals("0", format(0));
        assertEquals(List.of(false, false, false, false), units);
    }

    @Test
    public void fromTenThousandShowsTenThousands() {
        assertEquals("1", format(10000));
        assertEquals("1.23", format(12345));
        // 12345 / 10000 = 1.2345 gives 1.23. 12350 gives 1.235, which is expected to round up to
        // 1.24.
        assertEquals("1.24", format(12350));
        assertEquals("18.11", format(181100));
        assertEquals(List.of(true, true, true, true), units);
    }

    @Test
    public void bothSpellingsAndAGivenScale() {
        // An explicit scale of 1 gives one decimal, and the $default spelling also accepts an int.
        assertEquals("1.2", NumberFormatKt.formatWithUnit(12345f, 1, onUnit));
        assertEquals("1.23", NumberFormatKt.formatWithUnit(12345, 0, onUnit, 1, null));
        assertEquals(List.of(true, true), units);
    }
}
