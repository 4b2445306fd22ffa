package cn.valririo.www.activity.customer;

/**
 * How the member list shows its rows: plain, or with a checkbox each for choosing SMS receivers.
 */
enum ShowType {
    SHOW_TYPE_NORMAL, SHOW_TYPE_SEND_SMS
}
