/*
 * Vetoes any keystroke or paste whose resulting text would not parse as a number inside the given
 * range.
 */
package cn.valririo.www.i;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

/**
 * 只接受结果在 [min, max] 范围内的数字输入
 */
public class NumberRangeInputFilter implements InputFilter {

    private final BigDecimal min;
    private final BigDecimal max;

    public NumberRangeInputFilter(String min, String max) {
        this.min = new BigDecimal(min);
        this.max = new BigDecimal(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 替换后的完整文本
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        try {
            // Every intermediate text is checked: with min "10", a first keystroke "1" gives 1 and
            // is refused.
            BigDecimal value = new BigDecimal(result);
            if (value.compareTo(min) >= 0 && value.compareTo(max) <= 0) {
                return null;
            }
        } catch (NumberFormatException e) {
            // 不是数字，拒绝
        }
        // Returning "" drops the inserted text; a pure deletion has an empty source, so it still
        // goes through.
        return "";
    }
}
