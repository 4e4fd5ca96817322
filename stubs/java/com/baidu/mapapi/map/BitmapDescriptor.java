/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor, written from the app's
 * callers (LocationMapActivity). Part of the plain Baidu map stand-in (see MapView).
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A marker image: a drawable resource, decoded when a map first draws it. */
public final class BitmapDescriptor {

    private final int resourceId;
    private Bitmap bitmap;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The decoded image, or null once recycled or when the resource is no bitmap. */
    Bitmap getBitmap(Resources resources) {
        if (recycled) {
            return null;
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resourceId);
        }
        return bitmap;
    }

    /** Frees the image; maps draw nothing for it afterwards. */
    public void recycle() {
        recycled = true;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
