package app.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic through BigDecimal, free of double rounding noise.
 */
public class PreciseMath {

    /**
     * Rounds to scale places with a BigDecimal rounding mode (4 = half up), without trailing
     * zeros: round(40.0, 2, 4) gives "40", round(12.345, 2, 4) gives "12.35".
     */
    public static String round(double v, int scale, int mode) {
        // Double.toString gives the shortest decimal that reads back as v, so 12.345 is rounded as
        // 12.345 and not as its binary value 12.34499….
        return new BigDecimal(Double.toString(v)).setScale(scale, mode).stripTrailingZeros().toPlainString();
    }

    /**
     * v1 - v2, e.g. 10.3 - 4.1 gives 6.2 rather than 6.200000000000001.
     */
    public static double subtract(double v1, double v2) {
        // Both operands go through Double.toString for the same reason as in round.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
