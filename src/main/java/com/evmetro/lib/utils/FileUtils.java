/*
 * Copies streams into files with Okio, appends UTF-8 text to a file, and deletes files by path.
 * Failures are printed rather than thrown, and only the text writer reports success to its caller.
 */
package com.evmetro.lib.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class FileUtils {

    /**
     * Okio.sink(File) creates or overwrites outputFile. inStream is closed in the finally block
     * whether or not the copy succeeds, so the caller must not reuse it.
     */
    public static void writeFile(InputStream inStream, File outputFile) {
        Source source = Okio.source(inStream);
        try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(outputFile))) {
            bufferedSink.writeAll(source);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * source is read to exhaustion but not closed here, so the caller keeps ownership of it.
     */
    public static void writeFile(BufferedSource source, File outputFile) {
        try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(outputFile))) {
            bufferedSink.writeAll(source);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加方式向文件中插入字符内容
     *
     * @param outputFile
     * @param content
     */
    public static boolean writeFile(File outputFile, String content) {
        boolean isSuccess = true;
        // The true flag appends instead of overwriting. The writer is flushed by hand because the
        // try block closes only the underlying stream.
        try (OutputStream outputStream = new FileOutputStream(outputFile, true)) {
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
            writer.write(content);
            writer.flush();
        } catch (FileNotFoundException e) {
            isSuccess = false;
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            isSuccess = false;
            e.printStackTrace();
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }

        return isSuccess;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * A null list does nothing, paths that do not exist are skipped, and a failed delete is not
     * reported to the caller.
     */
    public static void delete(List<String> filePaths) {
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                if (isFileExists(file)) {
                    file.delete();
                }
            }
        }
    }
}
