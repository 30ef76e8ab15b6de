package com.zenvero.easyworld.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds a picture's corners (Glide 3). Chained after CenterCrop the bitmap has the view's size,
 * so a radius of half the view's side gives a circle; larger radii are clamped to that.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    /**
     * @param radiusPx corner radius in pixels of the transformed bitmap
     */
    public GlideRoundTransform(Context context, int radiusPx) {
        super(context);
        this.radius = Math.max(0, radiusPx);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap may hold old pixels, and the corners must stay transparent.
        result.eraseColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = Math.min(radius, Math.min(width, height) / 2f);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        return result;
    }

    /** Part of Glide's cache key, so pictures rounded differently are cached apart. */
    @Override
    public String getId() {
        return getClass().getName() + ":" + Math.round(radius);
    }
}
