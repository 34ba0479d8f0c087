package com.brarano.app.util;

import java.math.BigDecimal;

public class NumberUtil {

    /** Rounds half up to the given number of decimals. */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
