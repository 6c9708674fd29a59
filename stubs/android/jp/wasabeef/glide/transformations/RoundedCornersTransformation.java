// Stand-in for RoundedCornersTransformation of the glide-transformations library (jp.wasabeef, for Glide 3):
// a bitmap transformation that rounds the corners named by its CornerType.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public enum CornerType {
        /**
         * Top-left and top-right corners rounded, bottom corners square.
         */
        TOP
    }

    private final BitmapPool mBitmapPool;
    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    /**
     * @param radius corner radius in pixels
     * @param margin transparent border in pixels left around the picture
     */
    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    /**
     * Draws the picture, at its own size, onto a transparent bitmap through a shape with the
     * named corners rounded.
     */
    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float left = mMargin;
        float top = mMargin;
        float right = width - mMargin;
        float bottom = height - mMargin;
        switch (mCornerType) {
            case TOP:
                // A rounded strip one diameter high gives the two top corners; a plain rectangle
                // from the middle of that strip down fills the rest with square bottom corners.
                canvas.drawRoundRect(new RectF(left, top, right, top + 2 * mRadius), mRadius, mRadius, paint);
                canvas.drawRect(new RectF(left, top + mRadius, right, bottom), paint);
                break;
        }
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    /**
     * Identifies the transformation and its settings in Glide's cache keys.
     */
    @Override
    public String getId() {
        return "RoundedCornersTransformation(radius=" + mRadius + ", margin=" + mMargin
                + ", cornerType=" + mCornerType.name() + ")";
    }
}
