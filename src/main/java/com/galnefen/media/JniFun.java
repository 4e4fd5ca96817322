/*
 * Binds Java calls to the native media player. A static block loads the native libraries, and the
 * remaining methods are native entry points for configuration, playback control, statistics and a
 * logcat monitor. The String overload of setDataSource is the only method written in Java: it
 * converts the source to UTF-8 bytes and hands them to the byte-array native overload. Util calls
 * startLogcatMonitor and stopLogcatMonitor around its logcat-to-file process.
 */
package com.galnefen.media;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class JniFun {

    static
    {
        // Runs once, when the class is first initialized. If any library cannot be loaded,
        // System.loadLibrary throws UnsatisfiedLinkError and JniFun cannot be used. The codec
        // libraries are loaded before the two player libraries.
        System.loadLibrary("avutil-54");
        System.loadLibrary("swresample-1");
        System.loadLibrary("avcodec-56");
        System.loadLibrary("avformat-56");
        System.loadLibrary("swscale-3");
        System.loadLibrary("avfilter-5");
        System.loadLibrary("avdevice-56");
        System.loadLibrary("ffprobe");

        System.loadLibrary("MediaPlayerCore");
        System.loadLibrary("MediaPlayerCoreJni");
    }

    public static void setDataSource(String source)
    {
        try {
            // A null source throws NullPointerException here. The two logs show the character
            // count and the byte count, which differ for non-ASCII text: "é" is one char but two
            // UTF-8 bytes.
            Log.i("X1PlayerSDK","setDataSource source=" + source + " source length=" + source.length());
            byte[] bytes = source.getBytes("utf-8");
            Log.i("X1PlayerSDK","setDataSource bytes-len=" + bytes.length);
            setDataSource(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The int results come from the native library; no Java code in this class interprets them.
     */
    public static native int init();
    public static native int setAPPKey(String app_key);
    public static native int internalinit();
    public static native int setSDCardPath(String sdcard_path);
    public static native int setPackageName(String package_name);
    public static native int setDisplay(Object surface);
    public static native int setDataSource(byte[] source);

    public static native int prepareAsync();

    public static native int start();
    public static native int stop();
    public static native int pause();
    public static native int resume();
    public static native int release();
    public static native int seekTo(long time);
    public static native int restart();

    public static native boolean isLiving();
    public static native int setTSRange(long start, long end);
    public static native int setVolume(int volume);

    public static native int getState();
    public static native int getDuration();
    public static native int getVideoWidth();
    public static native int getVideoHeight();

    /**
     * Each of these receives a caller-created object as its argument.
     */
    public static native int getAudioInfo(AudioInfo output);
    public static native int getVideoInfo(VideoInfo output);
    public static native int getSysResUseInfo(SysResUseInfo output);
    public static native int getAudioPacketInfo(AudioPacketInfo output);
    public static native int getVideoPacketInfo(VideoPacketInfo output);
    public static native long getAudioPkFrame();
    public static native long getVideoPkFrame();
    public static native int getProgress();
    public static native int getDownloadSpeed();
    public static native int getPlayableDuration();
    public static native int getFirstPacketTime();
    public static native int getFirstPicTime();

    public static native int getLoadFlag();
    public static native int getCurrentPlayTime();

    public static native int SetMediaCacheMS(int startupcachems);           // 单位毫秒
    public static native int SetMediaStartMS(int startms);
    /**
     * Receives the pid that Util.startLogToFile parses from its logcat Process, which is 0 when
     * parsing fails.
     */
    public static native int startLogcatMonitor(int pid);
    public static native int stopLogcatMonitor();

    public static native int StartVideoDecode();
    public static native int StopVideoDecode();

    public static native int notifyTSLiveEnd(long liveendtime);
    public static native int setTSDuration(long dur);
    public static native int mute(int mute);

    public static native int debugPrint();
}
