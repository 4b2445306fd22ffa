package cn.valririo.www.cashierhttp;

/**
 * Result of one HttpPostTask, called on the task's thread.
 * onFailure and onError(int) are one hook under two names, and so are onError() and onShowDialog().
 */
public interface HttpCallback {

    /** HTTP 200, with the reply body. */
    void onSuccess(String body);

    /** Any other HTTP status. */
    default void onFailure(int code) {
        onError(code);
    }

    default void onError(int code) {
    }

    /** The server could not be reached. */
    default void onError() {
        onShowDialog();
    }

    default void onShowDialog() {
    }
}
