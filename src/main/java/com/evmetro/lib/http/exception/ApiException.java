package com.evmetro.lib.http.exception;

/**
 * A failed request as the screens see it: a code (the server's error code, an HTTP status, or
 * one of {@link com.evmetro.lib.http.ExceptionEngine}'s own codes), a message to show the user,
 * and as cause the original failure (e.g. an UnknownHostException when offline).
 */
public class ApiException extends Exception {

    private final int code;
    private String displayMessage;
    private String url;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    /**
     * The page the server named for resolving the error, or null.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getMessage() {
        return "code=" + code + ", " + displayMessage;
    }
}
