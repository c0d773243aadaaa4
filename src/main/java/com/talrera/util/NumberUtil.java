package com.talrera.util;

import java.math.BigDecimal;

public class NumberUtil {

    /** a - b on decimal text, trailing zeros dropped; "0" when either side is not a number. */
    public static String subtract(Object a, String b) {
        try {
            BigDecimal x = new BigDecimal(String.valueOf(a).trim());
            BigDecimal y = new BigDecimal(b.trim());
            BigDecimal r = x.subtract(y);
            if (r.signum() == 0) return "0";
            return r.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }
}
