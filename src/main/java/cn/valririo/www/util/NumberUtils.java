/*
 * String checks that answer by attempting a parse and catching its failure: isNumeric accepts only
 * integers in int range, isNumber any BigDecimal literal.
 */
package cn.valririo.www.util;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 非 null 且非空
     */
    public static boolean hasText(String value) {
        return value != null && value.length() > 0;
    }

    /**
     * 能否用 Integer.parseInt 解析
     */
    public static boolean isNumeric(String value) {
        try {
            // Null, "1.5" and "2147483648" all throw NumberFormatException here and so give false.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否为合法的（小数）数字
     */
    public static boolean isNumber(String value) {
        // Checked first because new BigDecimal(null) throws NullPointerException, which the catch
        // below would not take.
        if (value == null) {
            return false;
        }
        try {
            new BigDecimal(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
