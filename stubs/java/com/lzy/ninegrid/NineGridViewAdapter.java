// Stand-in for the NineGridView library (com.lzy.ninegrid): only the members this app calls.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/** The pictures of a NineGridView, and what a click on one does (nothing, unless a subclass says). */
public class NineGridViewAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
