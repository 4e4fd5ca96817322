package com.evmetro.znj.radio.formdetail.manage;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records one voice comment at a time with the microphone (AMR narrow band, the format the
 * comment upload sends) into a new file of the record directory.
 */
public class AudioManager {

    /** The recorder of the screen that records; the screen clears it when it goes away. */
    public static AudioManager mInstance;

    private final String mDir;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;

    private AudioManager(String dir) {
        mDir = dir;
    }

    /**
     * The recorder writing into dir (made once; a later dir is ignored until the screen clears
     * {@link #mInstance}).
     */
    public static AudioManager getInstance(String dir) {
        if (mInstance == null) {
            synchronized (AudioManager.class) {
                if (mInstance == null) {
                    mInstance = new AudioManager(dir);
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts recording into a new file.
     *
     * @throws IOException when the file can't be made or the microphone can't be used
     */
    public void prepareAudio() throws IOException {
        File dir = new File(mDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + mDir);
        }
        File file = new File(dir, UUID.randomUUID().toString() + ".amr");
        mCurrentFilePath = file.getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            cancel();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /**
     * Stops recording and keeps the file.
     */
    public void release() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after starting: nothing usable was recorded.
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Stops recording and deletes the file.
     */
    public void cancel() {
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    /**
     * The file of the last recording, or null after {@link #cancel()}.
     */
    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
