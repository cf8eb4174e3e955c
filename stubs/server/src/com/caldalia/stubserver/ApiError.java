package com.caldalia.stubserver;

/** A refused call: code (0 = refused with a message, 100 = session gone) and the message shown. */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError refuse(String message) {
        return new ApiError(0, message);
    }
}
