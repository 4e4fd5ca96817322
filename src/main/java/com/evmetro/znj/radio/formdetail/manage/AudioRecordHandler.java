/*
 * Probes whether the microphone can record. It opens a mono, 16-bit, 44.1 kHz AudioRecord at the
 * minimum buffer size, starts it and reads once. Each exit path hands the recorder to
 * releaseAudioRecord. The result is 0 when a read returns data and -1 otherwise.
 */
package com.evmetro.znj.radio.formdetail.manage;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordHandler {

    private final static int SUCCESS = 0;
    private final static int ERROR = -1;
    private static final int AUDIOSOURCE = MediaRecorder.AudioSource.MIC;
    private static final int AUDIOFORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int SAMPLERATEINHZ = 44100;
    private static final int CHANNELCONFIG = AudioFormat.CHANNEL_IN_MONO;

    /**
     * Has an empty body, so calling it has no effect.
     */
    public void checkRecordPermission() {

    }
    /**
     * 检测麦克风是否可以正常录音
     * @return 成功返回 SUCCESS，失败返回 ERROR
     */
    public int checkRecord() {
        int recordResult = ERROR;
        int minBufferSize = android.media.AudioRecord.getMinBufferSize(SAMPLERATEINHZ, CHANNELCONFIG, AUDIOFORMAT);
        AudioRecord audioRecord = null;
        try{
            audioRecord = new AudioRecord(AUDIOSOURCE, SAMPLERATEINHZ, CHANNELCONFIG, AUDIOFORMAT, minBufferSize);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            recordResult = ERROR;
            //关闭 记录
            releaseAudioRecord(audioRecord);
            return recordResult;
        }
        short[] point = new short[SAMPLERATEINHZ * 10];
        try {
            audioRecord.startRecording();
        }catch (Exception e){
            e.printStackTrace();
            recordResult = ERROR;
            releaseAudioRecord(audioRecord);
            return recordResult;
        }
        // startRecording can return without throwing yet leave the recorder out of the recording
        // state, and that case also counts as a failure.
        if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
            recordResult = ERROR;
            releaseAudioRecord(audioRecord);
        }else {
            int size = audioRecord.read(point,0,minBufferSize);
            // A read that returns zero samples or a negative error code counts as a failed check.
            if(size <=0){
                recordResult = ERROR;
                releaseAudioRecord(audioRecord);
            }else {
                recordResult = SUCCESS;
                releaseAudioRecord(audioRecord);
            }
        }
        return recordResult;
    }

    private void releaseAudioRecord(AudioRecord audioRecord) {
        if(audioRecord !=null){
            // If stop or release throws, the exception is caught here so that it never escapes
            // checkRecord.
            try {
                audioRecord.stop();
                audioRecord.release();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
