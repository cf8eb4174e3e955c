/*
 * Immutable result of one EaseIM request, built only through the three factories so that each
 * status has a fixed shape. The repositories set a loading value first and then post a success or
 * an error, and screens switch on status.
 */
package com.caldalia.easeim.model;

/**
 * The state of one EaseIM request: loading, success with data, or error with a code and message.
 */
public class Resource<T> {
    public enum Status {
        LOADING, SUCCESS, ERROR
    }

    public final Status status;
    public final T data;
    public final int errorCode;
    private final String message;

    private Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    /**
     * An error carries no data, so for this status observers read only errorCode and getMessage.
     */
    public static <T> Resource<T> error(int code, String message) {
        return new Resource<>(Status.ERROR, null, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, 0, null);
    }

    public String getMessage() {
        return message;
    }
}
