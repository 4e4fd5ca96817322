package com.evmetro.lib.http;

import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.http.exception.ServerException;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns any failure of a request into an {@link ApiException} with a code and a message for the
 * user. Server errors keep the server's code and message; HTTP errors keep the status code.
 */
public class ExceptionEngine {

    /** A failure of no known kind. */
    public static final int UNKNOWN = 1000;
    /** The answer could not be read. */
    public static final int PARSE_ERROR = 1001;
    /** The server could not be reached. */
    public static final int NETWORK_ERROR = 1002;
    /** The server did not answer in time. */
    public static final int TIMEOUT_ERROR = 1003;

    static final String MSG_HTTP_ERROR = "\u7f51\u7edc\u9519\u8bef";                 // 网络错误
    static final String MSG_PARSE_ERROR = "\u89e3\u6790\u9519\u8bef";                // 解析错误
    static final String MSG_NETWORK_ERROR = "\u8fde\u63a5\u5931\u8d25";              // 连接失败
    static final String MSG_TIMEOUT_ERROR = "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";  // 网络连接超时
    static final String MSG_UNKNOWN = "\u672a\u77e5\u9519\u8bef";                    // 未知错误

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        ApiException ex;
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            ex = new ApiException(e, serverException.getCode());
            ex.setDisplayMessage(serverException.getMessage());
            ex.setUrl(serverException.getUrl());
        } else if (e instanceof HttpException) {
            ex = new ApiException(e, ((HttpException) e).code());
            ex.setDisplayMessage(MSG_HTTP_ERROR);
        } else if (e instanceof JsonParseException
                || e instanceof MalformedJsonException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, PARSE_ERROR);
            ex.setDisplayMessage(MSG_PARSE_ERROR);
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, TIMEOUT_ERROR);
            ex.setDisplayMessage(MSG_TIMEOUT_ERROR);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof SSLException
                || e instanceof InterruptedIOException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.setDisplayMessage(MSG_NETWORK_ERROR);
        } else {
            ex = new ApiException(e, UNKNOWN);
            ex.setDisplayMessage(MSG_UNKNOWN);
        }
        return ex;
    }
}
