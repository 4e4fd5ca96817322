package com.evmetro.lib.http;

/**
 * A {@link ProgressListener} to extend anonymously, as the progress interceptors' listeners are:
 * a subclass overrides only {@link #onProgressChanged}.
 */
public abstract class SimpleProgressListener implements ProgressListener {
}
