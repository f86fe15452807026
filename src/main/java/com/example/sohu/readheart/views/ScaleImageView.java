/*
 * An ImageView that sizes itself to its drawable's aspect ratio and tells an optional listener
 * whenever an image is set through setImageBitmap or setImageDrawable. onMeasure lets a bounded
 * width drive the size when there is one, otherwise a bounded height, and throws when neither is
 * bounded. The listener is told only whether the new image is empty.
 */
package com.example.sohu.readheart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    /**
     * Set on each measure pass; true when the width drives the size.
     */
    private boolean exactSize = false; // 指定布局的尺寸
    // change listener
    private ImageChangeListener changeListener;

    public ScaleImageView(Context context) {
        super(context);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The starting scale type; onMeasure switches to CENTER_CROP once the width drives the
        // size.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setImageBitmap(Bitmap bm) {
        // Past the override of setImageDrawable, so that each bitmap is reported once.
        super.setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm));
        if (changeListener != null) {
            // Reports true when the bitmap was cleared to null.
            changeListener.onImageChanged(bm == null);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (changeListener != null) {
            changeListener.onImageChanged(drawable == null);
        }
    }

    /**
     * Makes no listener call of its own.
     */
    public void setImageResource(int resid) {
        super.setImageResource(resid);
    }

    public ImageChangeListener getImageChangeListener() {
        return changeListener;
    }

    public void setImageChangeListener(ImageChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A bounded width wins over a bounded height; with both unbounded there is no size to
        // scale from.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            exactSize = true;
        } else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            exactSize = false;
        } else {
            throw new IllegalStateException(
                    "width or height needs to be set to match_parent or a specific dimension");
        }

        // Without a drawable or with a zero intrinsic width there is no ratio, so plain ImageView
        // measuring is used.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (exactSize) {
            int dwidth = getDrawable().getIntrinsicWidth();
            int dheight = getDrawable().getIntrinsicHeight();
            int width = widthSize;
            // Example: widthSize 300 and a 200x400 drawable give height 600; with heightSize 450
            // the height is capped to 450 and the width becomes 450*200/400 = 225.
            int height = width * dheight / dwidth;
            if (heightSize > 0 && height > heightSize) {
                height = heightSize;
                width = heightSize * dwidth / dheight;
            }
            setScaleType(ScaleType.CENTER_CROP);
            setMeasuredDimension(width, height);
        } else {

            // Example: heightSize 600 with 20 top and 20 bottom padding gives height 560, and a
            // 300x200 drawable then gives width 560*300/200 = 840.
            int parentHeight = 0;

            if (getParent() != null) {
                // Any View grandparent counts; if the grandparent is not a View the padding stays
                // zero.
                if (getParent().getParent() instanceof View) {
                    parentHeight += ((View) getParent().getParent()).getPaddingTop();
                    parentHeight += ((View) getParent().getParent()).getPaddingBottom();
                }
            }

            // The height is reduced by the grandparent's vertical padding, and the width follows
            // that height.
            setMeasuredDimension((heightSize - parentHeight) * getDrawable().getIntrinsicWidth()
                    / getDrawable().getIntrinsicHeight(), heightSize - parentHeight);
        }
    }

    /**
     * Callback for image changes; isEmpty is true when the image was set to null.
     */
    public interface ImageChangeListener {
        void onImageChanged(boolean isEmpty);
    }

}
