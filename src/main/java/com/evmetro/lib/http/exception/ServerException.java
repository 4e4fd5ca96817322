package com.evmetro.lib.http.exception;

/**
 * The server answered, but with an error code instead of a result. The message is the server's
 * own, meant for the user; url, when present, names a page where the user can resolve the error.
 */
public class ServerException extends RuntimeException {

    private final int code;
    private final String url;

    public ServerException(int code, String message) {
        this(code, message, null);
    }

    public ServerException(int code, String message, String url) {
        super(message);
        this.code = code;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
