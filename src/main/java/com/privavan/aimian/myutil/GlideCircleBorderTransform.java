/*
 * Crops a Glide bitmap to a circle and strokes a ring over its edge. The constructor turns the dp
 * width into pixels once. transform first crops with TransformationUtils.circleCrop and then draws
 * the ring onto that cropped bitmap. equals, hashCode and updateDiskCacheKey cover the same three
 * values, so pictures with different borders are cached apart.
 */
package com.privavan.aimian.myutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the picture to a circle and draws a ring of the given width (in dp) and colour around it.
 * A width of 0 gives a plain circle.
 */
public class GlideCircleBorderTransform extends BitmapTransformation {

    /**
     * Part of both the hash and the cache key, so results from this transform are kept apart from
     * those of other transformations.
     */
    private static final String ID = "com.privavan.aimian.myutil.GlideCircleBorderTransform";

    private final int borderWidth;
    private final int borderColor;
    /**
     * Worked out at the density in effect when the transform is built: for example, 2 dp at
     * density 3 gives 6 px.
     */
    private final float borderPixels;

    public GlideCircleBorderTransform(Context context, int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.borderPixels = DeviceUtils.dpToPixel(context, borderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A width of zero or less skips the drawing and returns the plain circle.
        if (borderPixels <= 0) {
            return circle;
        }
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderPixels);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // A stroke is centred on its path, so shortening the radius by half the stroke keeps the
        // whole ring inside the bitmap. For a 100 px circle with a 6 px ring, the radius is 47 and
        // the ring covers 44 to 50.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - borderPixels) / 2f, paint);
        // Detaches the canvas from the bitmap before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleBorderTransform) {
            GlideCircleBorderTransform other = (GlideCircleBorderTransform) o;
            return other.borderWidth == borderWidth && other.borderColor == borderColor
                    && other.borderPixels == borderPixels;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (31 * borderWidth + borderColor) + Float.floatToIntBits(borderPixels);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Twelve bytes: two ints and one float, four bytes each.
        messageDigest.update(ByteBuffer.allocate(12).putInt(borderWidth).putInt(borderColor)
                .putFloat(borderPixels).array());
    }
}
