// Stand-in for the PictureSelector library: only the members this app calls.
package com.luck.picture.lib.config;

public class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    /** selectionMode: one tap returns the picture. */
    public static final int SINGLE = 1;

    /** selectionMode: tick up to maxSelectNum pictures, then confirm. */
    public static final int MULTIPLE = 2;
}
