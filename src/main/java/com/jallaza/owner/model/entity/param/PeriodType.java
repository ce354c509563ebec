/*
 * Three period granularities declared coarsest first, so ordinal order runs year, month, day.
 */
package com.jallaza.owner.model.entity.param;

public enum PeriodType {
    YEAR, MONTH, DAY
}
