/*
 * An image view that scales its drawable to fill the view's height and centers it horizontally,
 * cropping whatever is wider than the view. Every constructor forces the MATRIX scale type, so the
 * image matrix set in onMeasure is used for drawing. onMeasure rebuilds that matrix only when the
 * measured size or the drawable has changed, and then requests another layout.
 */
package com.welmefen.app;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitYCropXImageView extends AppCompatImageView {
    public FitYCropXImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public FitYCropXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public FitYCropXImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * These four fields record the size and drawable that the current matrix was built for.
     */
    boolean done = false;
    private int fittedWidth, fittedHeight;
    private Drawable fittedDrawable;
    private final RectF drawableRect = new RectF(0, 0, 0, 0);
    private final RectF viewRect = new RectF(0, 0, 0, 0);
    private final Matrix matrix = new Matrix();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The matrix is computed again only when the measured size or the drawable has changed.
        if (done && getMeasuredWidth() == fittedWidth && getMeasuredHeight() == fittedHeight && getDrawable() == fittedDrawable) return;
        Drawable drawable = getDrawable();
        if (drawable == null)
            return;

        int vh = getMeasuredHeight();
        int vw = getMeasuredWidth();
        int mdw = drawable.getIntrinsicWidth();
        int mdh = drawable.getIntrinsicHeight();


        drawableRect.set(0, 0, mdw, mdh);
        // scale the drawable to the view height and center it horizontally
        float halfViewWidth = vw / 2;
        // Example: a 300 by 200 view and a 100 by 50 drawable give a scale of 200/50 = 4 and a
        // scaled width of 400, so the target rect runs from -50 to 350 and 50 pixels are cut on
        // each side. An odd view width loses half a pixel in the integer division above.
        float halfScaledWidth = (float) mdw * ((float) vh / (float) mdh) / 2.0f;
        viewRect.set(halfViewWidth - halfScaledWidth, 0, halfViewWidth + halfScaledWidth, vh);

        // The target rect keeps the drawable's aspect ratio, so CENTER maps the drawable onto it
        // exactly, with no extra scaling.
        matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
        done = true;
        fittedWidth = vw;
        fittedHeight = vh;
        fittedDrawable = drawable;
        // Relayouts with the new matrix; at the same size that measure returns early.
        requestLayout();
    }
}
