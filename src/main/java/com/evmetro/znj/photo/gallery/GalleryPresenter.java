/*
 * Queries the external image store for file paths on a background thread through an
 * AsyncQueryHandler and gives the list to the view. The newest rows by _ID come first. The
 * presenter keeps only the latest handler; removeMessage clears it, so a result arriving from a
 * dropped handler is closed and ignored.
 */
package com.evmetro.znj.photo.gallery;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evmetro.lib.base.RxPresenter;

import java.util.ArrayList;
import java.util.List;

public class GalleryPresenter extends RxPresenter implements GalleryContract.Presenter {
    public static final String ORDERBY = MediaStore.Images.Media._ID;
    public static final String[] COLUMNS = {MediaStore.Images.Media.DATA, ORDERBY};
    GalleryContract.View galleryView;
    Context mContxt;
    private AsyncQueryHandler queryHandler;

    public GalleryPresenter(Context context, GalleryContract.View galleryView) {
        this.galleryView = galleryView;
        mContxt = context;
    }

    /**
     * Each call replaces the handler, so a result still pending from an older call is discarded
     * when it arrives. Token 0 is shared with removeMessage.
     */
    @Override
    public void getData() {
        queryHandler = new GalleryAsyncQueryHandler(mContxt.getContentResolver());
        queryHandler.startQuery(0, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, null, null, ORDERBY + " desc");
    }

    @Override
    public void removeMessage() {
        if (queryHandler != null) {
            queryHandler.cancelOperation(0);
            queryHandler.removeMessages(0);
            queryHandler = null;
        }
    }

    class GalleryAsyncQueryHandler extends AsyncQueryHandler {

        public GalleryAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A stale or cancelled handler only closes its cursor and never reaches the view.
            if (queryHandler != this) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            List<String> galleryList = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    //索引路径
                    int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(dataColumnIndex);
                    galleryList.add(path);
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
            // An empty or null cursor still sends an empty list to the view.
            galleryView.showContent(galleryList);
        }
    }

}
