package com.caldalia.easeim.callback;

/**
 * Receives the outcome of a Resource: onSuccess with the data, onError with code and message, and
 * onLoading while the request runs.
 */
public abstract class ResultCallback<T> {
    /**
     * When true, the screen handling the Resource does not show the error message itself.
     */
    public boolean hideErrorMsg;

    public ResultCallback() {
    }

    public ResultCallback(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }
}
