package com.evmetro.znj.util;

import android.net.Uri;

/**
 * Result of loading an image as a bitmap (T) from a uri.
 */
public interface FrescoBitmapCallback<T> {

    void onSuccess(Uri uri, T result);

    void onFailure(Uri uri, Throwable throwable);

    void onCancel(Uri uri);
}
