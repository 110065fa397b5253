/*
 * Zooms and pans an ImageView through its image matrix. baseMatrix fits the drawable centered in
 * the view, suppMatrix holds the user's zoom and pan on top of that fit, and the shown matrix is
 * base followed by supp. Touches go to FroyoGestureDetector for drag and pinch and to a
 * GestureDetector for taps. Each gesture edits suppMatrix, then apply re-centers or clamps it and
 * sets the image matrix.
 */
package com.caldenex.message.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.caldenex.circle.custom.FroyoGestureDetector;

import java.lang.ref.WeakReference;

import unnamed.PhotoLongPressListener2;

/**
 * 给ImageView加上缩放和拖动：图片先居中适配，再叠加手势的缩放和平移
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener,
        GestureDetector.OnDoubleTapListener, FroyoGestureDetector.OnGestureListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Pinch zoom keeps the suppMatrix scale between 1, the plain fit, and this value.
     */
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    /**
     * Weak so the attacher alone does not keep the view alive.
     */
    private final WeakReference<ImageView> imageViewReference;
    private final GestureDetector gestureDetector;
    private final FroyoGestureDetector scaleDragDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix that every getDisplayRect and getDisplayMatrix call overwrites.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private View.OnLongClickListener longClickListener;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        imageViewReference = new WeakReference<>(imageView);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(imageView.getContext(), new PhotoLongPressListener2(this));
        gestureDetector.setOnDoubleTapListener(this);
        scaleDragDetector = new FroyoGestureDetector(imageView.getContext(), this);
    }

    public static View.OnLongClickListener getLongClickListener(PhotoViewAttacher attacher) {
        return attacher.longClickListener;
    }

    public static WeakReference<ImageView> getImageViewReference(PhotoViewAttacher attacher) {
        return attacher.imageViewReference;
    }

    public ImageView getImageView() {
        return imageViewReference.get();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /**
     * 新图片或新尺寸：重新居中适配，取消缩放
     */
    public void update() {
        ImageView imageView = imageViewReference.get();
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        // Before layout the width is 0, so the fit waits for onLayoutChange.
        if (drawable == null || imageView.getWidth() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        // CENTER keeps the aspect ratio: a 1000x500 drawable in a 400x800 view scales by 0.4 to
        // 400x200 and sits 300 px from the top.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        apply();
    }

    private float getScale() {
        // This is the scale of suppMatrix alone, so 1 means the base fit. The X value stands for
        // both axes because every scale here is uniform.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        ImageView imageView = imageViewReference.get();
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 图片比控件小时居中，比控件大时不留空边
     */
    private void apply() {
        ImageView imageView = imageViewReference.get();
        RectF rect = getDisplayRect();
        if (imageView == null || rect == null) {
            return;
        }
        // The correction is added to suppMatrix itself, so it carries into later gestures.
        suppMatrix.postTranslate(offset(rect.left, rect.right, imageView.getWidth()),
                offset(rect.top, rect.bottom, imageView.getHeight()));
        imageView.setImageMatrix(getDisplayMatrix());
    }

    /**
     * Gives the shift along one axis for an image spanning start to end in a view of length size.
     * If the image fits, it is centered: 300 wide at left 20 in 400 gives 50 - 20 = 30. If it is
     * larger, a gap at either edge is closed: start 10 gives -10.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    private Matrix getDisplayMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        scaleDragDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        // Returning true consumes every event, so the view's own click handling never runs.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits; moves keep the current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        ImageView imageView = imageViewReference.get();
        RectF rect = getDisplayRect();
        // Coordinates are fractions of the shown image: left 50, width 300 and x 200 give 0.5.
        // Taps outside the image, or without a photo listener, go to the view listener in raw
        // pixels.
        if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
            photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
                    (e.getY() - rect.top) / rect.height());
            return true;
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Below 2 this zooms to 2, otherwise it goes back to 1. setScale replaces all of
        // suppMatrix, dropping any pan, and scales about the tap point.
        float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1.0f;
        suppMatrix.setScale(target, target, e.getX(), e.getY());
        apply();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At the base fit, dragging is ignored.
        if (getScale() > 1) {
            suppMatrix.postTranslate(dx, dy);
            apply();
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Keeps the resulting scale within 1 and MAX_SCALE: at scale 2, a factor of 2 becomes
        // min(2, 1.5) = 1.5, ending at 3.
        float factor = Math.max(1.0f / scale, Math.min(scaleFactor, MAX_SCALE / scale));
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }
}
