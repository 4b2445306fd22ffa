package cn.valririo.www.payment;

/**
 * Checks an order-info string before its price is read.
 */
public class PayResultChecker {

    /**
     * True when payInfo carries the price as &total_fee="<amount>" followed by &notify_url, so
     * that the text between the two can be taken.
     */
    public static boolean isSuccess(String payInfo) {
        if (payInfo == null) {
            return false;
        }
        int start = payInfo.indexOf("&total_fee=\"");
        return start >= 0 && payInfo.indexOf("\"&notify_url") >= start + 12;
    }
}
