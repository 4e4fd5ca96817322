/*
 * Counts bytes as a request body is written: intercept rebuilds the request around a
 * ProgressRequestBody, whose writeTo puts a counting sink between the real body and OkHttp's sink
 * and calls the listener after each write. The count starts over on every writeTo call, so a body
 * written again, as on a retry, reports from zero.
 */
package com.evmetro.lib.http.upload;

import com.evmetro.lib.http.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Network interceptor that reports to the listener how much of each request body has been sent.
 * Requests without a body pass unchanged.
 */
public class UploadProgressInterceptor implements Interceptor {

    private final ProgressListener listener;

    public UploadProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests such as GET carry no body and go on unchanged.
        if (request.body() == null) {
            return chain.proceed(request);
        }
        Request counted = request.newBuilder()
                .method(request.method(), new ProgressRequestBody(request.body(), listener))
                .build();
        return chain.proceed(counted);
    }

    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody body;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            // A one-element array, because the anonymous sink cannot assign to a local variable; a
            // new array per writeTo restarts the count.
            final long[] written = new long[1];
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written[0] += byteCount;
                    // With a known length, done turns true on the write that reaches it: 1000
                    // bytes in writes of 600 and 400 give (600, 1000, false), then (1000, 1000,
                    // true).
                    listener.onProgressChanged(written[0], total, total != -1 && written[0] >= total);
                }
            });
            body.writeTo(counting);
            // Flushing pushes bytes still held in the buffer through the counting sink, so they
            // are counted before writeTo returns.
            counting.flush();
            // With length -1 no write can reach the total, so done is reported here once
            // everything has been written.
            if (total == -1) {
                listener.onProgressChanged(written[0], total, true);
            }
        }
    }
}
