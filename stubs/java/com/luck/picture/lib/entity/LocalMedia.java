// Stand-in for the PictureSelector library: only the members this app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked picture: its path, and the paths of its compressed and cropped copies if made. */
public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private String cutPath;
    private String pictureType;
    private boolean compressed;
    private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    /** The MIME type, e.g. image/jpeg. */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
