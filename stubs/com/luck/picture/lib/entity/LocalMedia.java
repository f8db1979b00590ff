// Stand-in for PictureSelector 2's LocalMedia: one picked picture, as a local file path and,
// when compression was asked for, the path of its compressed copy. Duration and types are not kept.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private boolean compressed;
    private String compressPath;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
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
