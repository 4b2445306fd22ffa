package cn.valririo.www.cashierhttp;

/**
 * Result of one HttpPostTask, called on the task's thread.
 */
public interface HttpCallback {

    /** HTTP 200, with the reply body. */
    void onSuccess(String body);

    /** Any other HTTP status. */
    default void onFailure(int code) {
    }

    /** The server could not be reached. */
    default void onError() {
    }
}
