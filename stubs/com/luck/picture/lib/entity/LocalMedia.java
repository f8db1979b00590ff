// Stand-in for PictureSelector 2's LocalMedia: one picked picture, as a local file path and,
// when compression was asked for, the path of its compressed copy.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private long duration;
    private int mimeType;
    private String pictureType;
    private boolean compressed;
    private String compressPath;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
