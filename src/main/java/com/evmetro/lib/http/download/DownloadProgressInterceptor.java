/*
 * Counts bytes as the caller reads a response body, not as they arrive: intercept swaps the body
 * for a ProgressResponseBody, whose lazily built source forwards each read to the real source and
 * reports the running total. Nothing is reported until someone reads the body, and a body that is
 * never read to its end never reports done.
 */
package com.evmetro.lib.http.download;

import com.evmetro.lib.http.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Network interceptor that reports to the listener how much of each response body has been read,
 * with done = true when the body has been read to its end.
 */
public class DownloadProgressInterceptor implements Interceptor {

    private final ProgressListener listener;

    public DownloadProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A response without a body is returned as is, since there is nothing to count.
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one counter; a new wrapper
            // per call would restart totalRead at zero.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalRead;
                    boolean finished;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // super.read gives the number of bytes moved into sink, or -1 at the end
                        // of input.
                        long read = super.read(sink, byteCount);
                        if (read != -1) {
                            totalRead += read;
                            listener.onProgressChanged(totalRead, body.contentLength(), false);
                        } else if (!finished) {
                            finished = true;
                            listener.onProgressChanged(totalRead, body.contentLength(), true);
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
