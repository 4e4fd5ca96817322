package com.evmetro.znj.util;

import android.content.Context;

import java.io.File;

/**
 * Names and places voice recordings: recorded and downloaded files live in
 * Constants.FilePath.RECORD_PATH under the app's files directory, named after the last path
 * segment of their URL or path.
 */
public class RecorderFileUitl {

    private RecorderFileUitl() {
    }

    /**
     * The last segment of a path or URL ("http://h/a/b.amr" gives "b.amr"), without a query.
     */
    public static String getRecorderFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar));
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /**
     * The recordings directory, created if missing. External app storage when mounted, else the
     * internal files directory.
     */
    public static File getAppRecordDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, Constants.FilePath.RECORD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isFileExist(String fileName, String dir) {
        if (fileName == null || fileName.length() == 0 || dir == null) {
            return false;
        }
        File file = new File(dir, fileName);
        return file.isFile() && file.length() > 0;
    }
}
