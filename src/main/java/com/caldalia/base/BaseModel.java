package com.caldalia.base;

/**
 * The {code, message, data} reply envelope of the product/* calls. Gson fills the fields by these
 * names. Code 1 with data marks success, code 100 a forced logout (see BaseModelObserver).
 */
public class BaseModel<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
