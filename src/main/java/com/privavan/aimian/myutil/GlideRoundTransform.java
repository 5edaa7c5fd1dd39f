/*
 * Centre-crops a Glide bitmap to the requested size, then rounds its corners with
 * TransformationUtils. The radius is converted from dp on each call. equals, hashCode and the disk
 * cache key all include the radius, so pictures rounded with different radii are cached apart.
 */
package com.privavan.aimian.myutil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the picture to fill the view and rounds its corners. The radius is in dp (4 by default).
 * The crop is done here because a transform set on RequestOptions replaces an earlier centerCrop().
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.privavan.aimian.myutil.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Uses the system density rather than a Context's. For example, 4 dp at density 2.75 gives
        // 11 px.
        int pixels = Math.round(Resources.getSystem().getDisplayMetrics().density * radius);
        // Kept at 1 px or more, so a radius of 0 or less still passes roundedCorners the positive
        // value it requires.
        return TransformationUtils.roundedCorners(pool, cropped, Math.max(pixels, 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Four bytes for the single int radius.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
