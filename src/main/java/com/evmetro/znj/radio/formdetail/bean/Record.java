package com.evmetro.znj.radio.formdetail.bean;

/**
 * A voice comment recorded on the device: the file (name and path), its length in seconds
 * (length is what the upload sends, second what the screen shows) and whether it was played.
 */
public class Record {
    private String fileName;
    private String path;
    private int length;
    private int second;
    private boolean played;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
