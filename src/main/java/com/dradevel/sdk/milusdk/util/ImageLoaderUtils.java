package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Pictures from a url into an ImageView (Glide), with a placeholder until they come. */
public class ImageLoaderUtils {

    /** The picture cut round; the placeholder until it comes, when it can't, or for an empty url. */
    public static void displayRound(Context context, ImageView imageView, String url, int placeholderId) {
        load(context, imageView, url, placeholderId, true);
    }

    /** The picture as it is; the placeholder (0 = none) until it comes, when it can't, or for an empty url. */
    public static void display(Context context, ImageView imageView, String url, int placeholderId) {
        load(context, imageView, url, placeholderId, false);
    }

    /**
     * A null view is ignored and the url is not loaded at all.
     */
    private static void load(Context context, ImageView imageView, String url, int placeholderId, boolean round) {
        if (imageView == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(url)) {
                // Drop a load still on its way, so it cannot replace the placeholder later.
                Glide.clear(imageView);
                // With no placeholder (0), the view is cleared rather than left showing an older
                // picture.
                if (placeholderId != 0) {
                    imageView.setImageResource(placeholderId);
                } else {
                    imageView.setImageDrawable(null);
                }
                return;
            }
            DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                    .placeholder(placeholderId)
                    .error(placeholderId);
            // Round and plain loads of one url get separate cache entries, since Glide keys the
            // cache on the transform's id.
            if (round) {
                request = request.transform(new CircleTransform(context));
            }
            request.into(imageView);
        } catch (IllegalArgumentException e) {
            // Glide refuses a load for an activity already destroyed (a late server reply).
        }
    }

    /** Crops the picture's centre square to a circle. */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // This is the centre square of the source: 300x200 gives size 200, x 50, y 0. outWidth
            // and outHeight are unused, so the result is as big as the smaller side.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;

            // The pool may hold no bitmap of that size, hence the fallback.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifting the shader by -x, -y puts the square's top-left corner at the canvas
            // origin.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            // The circle touches all four edges of the size square; nothing is drawn outside it.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * Glide keys its cache on this id. Change it whenever the drawing changes, or old cached
         * circles keep showing.
         */
        @Override
        public String getId() {
            return "com.dradevel.sdk.milusdk.util.ImageLoaderUtils.CircleTransform";
        }
    }
}
