/*
 * Loads a bitmap from a URL through MediaCache and lets the caller zoom and pan it with one
 * Matrix. Load events reach the optional ImageListener only when they belong to the URL most
 * recently requested. Gestures come from outside: a caller feeds onScale and onScroll. The first
 * onScale switches to matrix scale type at the fitted scale from checkBmpSize. Each later change
 * is clamped, passed through keepInBounds and copied to the view with setImageMatrix.
 */
package com.renravel.utilityviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.renravel.caching.ImageListener;
import com.renravel.caching.MediaCache;
import com.renravel.privateapi.ScaleGestureDetector;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An ImageView that loads its bitmap from a URL through MediaCache and can be pinch-zoomed
 * (between the scale that fits the image in the view and five times that) and panned.
 */
public class RemoteImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "RemoteImageView";
    /**
     * Upper bound as a multiple of minScale: a fitted scale of 0.4 allows zoom up to 2.0.
     */
    private static final float MAX_ZOOM = 5.0f;

    public interface OnMeasureListener {
        void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
    }

    private String url;
    private ImageListener imageListener;
    private OnMeasureListener measureListener;
    /**
     * Current transform; every change is pushed to the view with setImageMatrix, and currentScale
     * reads its x scale.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Zero until checkBmpSize runs with a measured view and a drawable of positive size.
     */
    private float minScale;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageListener(ImageListener listener) {
        imageListener = listener;
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        measureListener = listener;
    }

    /**
     * Shows the image at url once MediaCache has it. Rows are recycled, so an answer for a URL
     * this view no longer wants is dropped.
     */
    public void loadWithImageAtUrl(String url) {
        // Stored before the request so that callbacks compare against the newest URL; replies for
        // an earlier call are ignored.
        this.url = url;
        try {
            MediaCache.getInstance().asyncImageForURL(new URL(url), new ImageListener() {
                @Override
                public void onImageLoadSuccess(Object tag, Bitmap bitmap) {
                    // tag is the url string passed as the last argument below, so this compares
                    // URL strings.
                    if (tag.equals(RemoteImageView.this.url)) {
                        setImageBitmap(bitmap);
                        if (imageListener != null) {
                            imageListener.onImageLoadSuccess(tag, bitmap);
                        }
                    }
                }

                @Override
                public void onImageLoadProgress(Object tag, float progress) {
                    if (tag.equals(RemoteImageView.this.url) && imageListener != null) {
                        imageListener.onImageLoadProgress(tag, progress);
                    }
                }

                @Override
                public void onImageLoadFail(Object tag) {
                    if (tag.equals(RemoteImageView.this.url) && imageListener != null) {
                        imageListener.onImageLoadFail(tag);
                    }
                }
            }, url);
        } catch (MalformedURLException e) {
            // The view keeps whatever image it had; the listener gets the failure with the raw
            // string as tag.
            Log.d(TAG, "Bad image URL " + url, e);
            if (imageListener != null) {
                imageListener.onImageLoadFail(url);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            measureListener.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Computes the scale at which the whole image fits the view (the minimum zoom). */
    public void checkBmpSize() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio makes both sides fit: a 1000x500 image in a 400x400 view gives
        // min(0.4, 0.8) = 0.4. Before measuring, the measured size is 0, so minScale becomes 0.
        minScale = Math.min((float) getMeasuredWidth() / d.getIntrinsicWidth(),
                (float) getMeasuredHeight() / d.getIntrinsicHeight());
    }

    /** Shows the image at the given scale, centred in the view. */
    public void setScaleAndCenter(float scale) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        matrix.setScale(scale, scale);
        // Centres the scaled image: at 0.4 the image is 400x200, so the y offset is (400 - 200) /
        // 2 = 100.
        matrix.postTranslate((getMeasuredWidth() - d.getIntrinsicWidth() * scale) / 2,
                (getMeasuredHeight() - d.getIntrinsicHeight() * scale) / 2);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] vals = new float[9];
        matrix.getValues(vals);
        // Reading MSCALE_X as the scale holds because this matrix is only ever scaled and
        // translated.
        return vals[Matrix.MSCALE_X];
    }

    public boolean isAtMinScale() {
        // Any other scale type shows the image unzoomed; the 0.1% margin absorbs float drift left
        // by repeated postScale calls.
        return getScaleType() != ScaleType.MATRIX || currentScale() <= minScale * 1.001f;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return getDrawable() != null;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return false;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // start from the fitted image
            checkBmpSize();
            // The first pinch recomputes minScale, so zooming starts from the fitted image rather
            // than the layout's scale type.
            setScaleAndCenter(minScale);
        }
        float scale = currentScale();
        // Clamps to [minScale, 5 × minScale]: with minScale 0.4, a factor of 1.5 from scale 1.8
        // asks for 2.7, which becomes 2.0.
        float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * detector.getScaleFactor()));
        // postScale multiplies, so the factor is target over current: 2.0 / 1.8 ≈ 1.11. Scaling
        // about the focus keeps the point between the fingers in place.
        float factor = target / scale;
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepInBounds();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** Pans a zoomed image by the scroll distance (GestureDetector's sign: old minus new position). */
    public void onScroll(float distanceX, float distanceY) {
        if (getScaleType() != ScaleType.MATRIX || getDrawable() == null) {
            return;
        }
        // The distance is old minus new position, so it is negated to move the image with the
        // finger.
        matrix.postTranslate(-distanceX, -distanceY);
        keepInBounds();
        setImageMatrix(matrix);
    }

    /**
     * An image side larger than the view may not leave a gap at either edge; a smaller side is
     * centred.
     */
    private void keepInBounds() {
        // Callers check getDrawable() first; this method does not.
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        float dx;
        float dy;
        if (r.width() <= w) {
            // Centres a side that fits: width 300 in a 400 view with left 20 gives dx = 50 - 20 =
            // 30.
            dx = (w - r.width()) / 2 - r.left;
        } else {
            // A gap at the left is closed by moving left by r.left; a gap at the right by moving
            // right by w - r.right; otherwise the side already covers the view.
            dx = r.left > 0 ? -r.left : (r.right < w ? w - r.right : 0);
        }
        if (r.height() <= h) {
            dy = (h - r.height()) / 2 - r.top;
        } else {
            dy = r.top > 0 ? -r.top : (r.bottom < h ? h - r.bottom : 0);
        }
        // Applied after the scale and pan, in view coordinates, so the correction uses the mapped
        // rectangle computed above.
        matrix.postTranslate(dx, dy);
    }
}
