package com.evmetro.znj.photo.choose;

import java.io.File;

/**
 * One image on its way to the upload: the picked path, the name and JPEG copy it is sent as, the
 * size of the decoded bitmap and the upload type (with the friend uid of type 2).
 */
public class FileParam {
    private String originalPath;
    private String fileName;
    private File compressFile;
    private int width;
    private int height;
    private int type;
    private String friendUid;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getCompressFile() {
        return compressFile;
    }

    public void setCompressFile(File compressFile) {
        this.compressFile = compressFile;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFriendUid() {
        return friendUid;
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }
}
