/*
 * Draws its image clipped to a circle or a rounded rectangle, and can size itself to keep the
 * drawable's aspect ratio. Attributes read in the constructor pick the shape, the corner radius
 * and the measuring mode. onDraw paints the drawable into an offscreen bitmap at view size, then
 * keeps only the pixels under a black mask shape through DST_IN compositing. The result and the
 * mask are both cached between draws, and invalidate drops them so they are rebuilt with the
 * current size and image.
 */
package com.example.sohu.readheart.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sohu.readheart.R;

import java.lang.ref.WeakReference;

public class RoundImageViewByXfermode extends ImageView {
    private Paint paint;
    private Xfermode xfermode;
    /**
     * Held weakly, so the rendered image can be reclaimed between frames; onDraw then renders it
     * again.
     */
    private WeakReference<Bitmap> cachedBitmap;
    /**
     * Held strongly and reused across draws until invalidate recycles it.
     */
    private Bitmap cachedMask;
    public static final int SHAPE_ROUND_RECT = 1;
    public static final int SHAPE_CIRCLE = 0;
    /**
     * Corner radius in pixels, used only for the rounded-rectangle shape.
     */
    private int radius;
    private static final int DEFAULT_RADIUS = 10;
    private int shape; // 默认为圆形
    private int measureMode; // 0: default measuring, otherwise scaled to the drawable's aspect ratio
    private boolean exactSize = false; // 指定布局的尺寸

    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the destination pixels only where the source, here the mask, is opaque.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewByXfermode);
        // The default is 10dp converted to pixels for the screen density, e.g. 30px at a density
        // of 3.
        radius = array.getDimensionPixelSize(R.styleable.RoundImageViewByXfermode_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS, getResources().getDisplayMetrics()));
        Log.e("TAG", radius + "");
        // Only SHAPE_ROUND_RECT gives a rounded rectangle; any other value, including the default
        // SHAPE_CIRCLE, gives a circle.
        shape = array.getInt(R.styleable.RoundImageViewByXfermode_shape, SHAPE_CIRCLE);
        // Defaults to 1, so aspect-ratio measuring is on unless the attribute is set to 0.
        measureMode = array.getInt(R.styleable.RoundImageViewByXfermode_measureMode, 1);
        array.recycle();
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public RoundImageViewByXfermode(Context context) {
        // Goes through the attribute constructor with null attributes, so all attribute defaults
        // apply.
        this(context, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (measureMode) {
            case 0:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            default:
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);

                // A bounded width takes priority and sets the size, with the height following the
                // drawable's ratio; only an unbounded width lets the height drive; with neither
                // bounded there is nothing to scale from, so measuring throws.
                if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
                    exactSize = true;
                } else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
                    exactSize = false;
                } else {
                    throw new IllegalStateException(
                            "width or height needs to be set to match_parent or a specific dimension");
                }

                // With no drawable or a zero intrinsic width there is no ratio to keep, so plain
                // ImageView measuring is used.
                if (getDrawable() == null || getDrawable().getIntrinsicWidth() == 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                if (exactSize) {
                    int dwidth = getDrawable().getIntrinsicWidth();
                    int dheight = getDrawable().getIntrinsicHeight();
                    int width = widthSize;
                    // Example: widthSize 400 and a 200x300 drawable give height 600; if heightSize
                    // is 500 the height is capped to 500 and the width becomes 500*200/300 = 333.
                    int height = width * dheight / dwidth;
                    if (heightSize > 0 && height > heightSize) {
                        height = heightSize;
                        width = heightSize * dwidth / dheight;
                    }
                    // The box already matches the drawable's ratio, so cropping fills it, trimming
                    // at most the pixel lost to integer division.
                    setScaleType(ScaleType.CENTER_CROP);
                    setMeasuredDimension(width, height);
                } else {

                    // Sums the grandparent's top and bottom padding; the grandparent is cast to
                    // RelativeLayout.
                    int parentHeight = 0;
                    if (getParent() != null) {
                        if (getParent().getParent() != null) {
                            parentHeight += ((RelativeLayout) getParent().getParent()).getPaddingTop();
                            parentHeight += ((RelativeLayout) getParent().getParent()).getPaddingBottom();
                        }
                    }
                    // The width follows the full heightSize while the height is reduced by that
                    // padding, e.g. heightSize 600, padding 40 and a 300x200 drawable give 900 by
                    // 560.
                    setMeasuredDimension(heightSize * getDrawable().getIntrinsicWidth()
                            / getDrawable().getIntrinsicHeight(), heightSize - parentHeight);
                }
                break;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override

    protected void onDraw(Canvas canvas) {

        Bitmap bitmap = cachedBitmap == null ? null : cachedBitmap.get();
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int dwidth = drawable.getIntrinsicWidth();
                int dheight = drawable.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                float scale;
                if (shape == SHAPE_ROUND_RECT) {
                    // Takes the larger ratio so the image covers the whole view, e.g. a 200x200
                    // view and a 100x50 drawable give max(2, 4) = 4 and bounds of 400x200, cropped
                    // to the bitmap.
                    scale = Math.max(getWidth() * 1.0f / dwidth, getHeight() * 1.0f / dheight);
                } else {
                    // Scales so the drawable's shorter side matches the view width.
                    scale = getWidth() * 1.0f / Math.min(dwidth, dheight);
                }
                // Bounds start at the origin, so any overflow is cut off on the right and bottom
                // rather than centered.
                drawable.setBounds(0, 0, (int) (scale * dwidth), (int) (dheight * scale));
                drawable.draw(bitmapCanvas);
                // The mask is built once and reused until invalidate recycles it.
                if (cachedMask == null || cachedMask.isRecycled()) {
                    cachedMask = getBitmap();
                }
                // Clears whatever state the shared paint kept from earlier draws before setting up
                // the compositing.
                paint.reset();
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
                bitmapCanvas.drawBitmap(cachedMask, 0, 0, paint);
                // Removes the transfer mode so the paint does not composite later draws.
                paint.setXfermode(null);
                canvas.drawBitmap(bitmap, 0, 0, null);
                cachedBitmap = new WeakReference<Bitmap>(bitmap);

            }
        }
        // On a cache hit only this draw runs, with the paint's transfer mode cleared first.
        if (bitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    /**
     * Builds a view-sized bitmap with an opaque black shape on a transparent background; only its
     * alpha matters for DST_IN.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (shape == SHAPE_ROUND_RECT) {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        } else {
            // The circle is centered at (w/2, w/2) with radius w/2, using the width alone.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
        return bitmap;
    }

    /**
     * Recycles the mask before dropping it so its pixel memory is freed at once, and forces both
     * caches to be rebuilt on the next draw.
     */
    public void invalidate() {
        cachedBitmap = null;
        if (cachedMask != null) {
            cachedMask.recycle();
            cachedMask = null;
        }
        super.invalidate();
    }

}
