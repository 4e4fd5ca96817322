package com.evmetro.lib.http;

/**
 * Told how far a transfer has come.
 */
public interface ProgressListener {

    /**
     * @param bytesRead     bytes transferred so far
     * @param contentLength total length, or -1 when unknown
     * @param done          true once, when the transfer is complete
     */
    void onProgressChanged(long bytesRead, long contentLength, boolean done);
}
