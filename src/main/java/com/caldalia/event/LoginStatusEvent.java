package com.caldalia.event;

/**
 * EventBus event: the server's code and message for a login that ended (code 100: signed in
 * elsewhere); nothing checks the message, so it may be null.
 */
public class LoginStatusEvent {
    private int code;
    private String message;

    public LoginStatusEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
