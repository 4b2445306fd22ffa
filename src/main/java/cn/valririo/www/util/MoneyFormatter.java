/*
 * Converts amounts between BigDecimal and two-decimal text and hands out time-based uids; the only
 * shared state is lastUid, which only the synchronized generateUid reads and writes.
 */
package cn.valririo.www.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额/数量的文本转换，两位小数
 */
public class MoneyFormatter {

    private static long lastUid = 0L;

    /**
     * 两位小数（四舍五入）的普通文本，如 "12.50"；null 为 "0.00"
     */
    public static String format(BigDecimal value) {
        if (value == null) {
            return "0.00";
        }
        // HALF_UP rounds halves away from zero: 2.345 gives "2.35" and -2.345 gives "-2.35";
        // toPlainString turns 1E+3 into "1000.00" rather than exponent form.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * format 的逆操作；null 或空串为 0
     */
    public static BigDecimal parse(String value) {
        if (value == null || value.trim().length() == 0) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.trim());
    }

    public static boolean isNegative(BigDecimal value) {
        return value != null && value.signum() < 0;
    }

    /**
     * 基于当前时间的本地唯一 uid，连续调用也不重复
     */
    public static synchronized long generateUid() {
        long uid = System.currentTimeMillis();
        // Two calls in the same millisecond T return T and T+1, and a clock that steps back still
        // yields lastUid+1.
        if (uid <= lastUid) {
            uid = lastUid + 1;
        }
        lastUid = uid;
        return uid;
    }
}
