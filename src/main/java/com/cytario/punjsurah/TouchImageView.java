/*
 * Draws the image through a zoom matrix that a two-finger pinch scales and a one-finger drag
 * moves. While zoomed it reports that it can scroll horizontally, so a parent pager leaves drags
 * to it. The scale listener and onTouchEvent both change zoomMatrix and then call keepInView,
 * which clamps the translation and redraws. onDraw only wraps the normal drawing in that matrix.
 */
package com.cytario.punjsurah;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Page image that zooms with a pinch and, while zoomed, moves with a drag. While zoomed it takes
 * horizontal drags itself, so the ViewPager turns pages only at normal size.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom stays between normal size and MAX_ZOOM.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                // Scaling by the ratio of new to old zoom keeps the matrix scale equal to zoom.
                // For example, zoom 3 with factor 1.5 clamps to 4, so this step scales by 4/3
                // around the fingers' focus.
                zoomMatrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = newZoom;
                keepInView();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags pan only when zoomed and no pinch is running, so a pinch's finger motion is not
        // also applied as a pan.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInView();
        }
        // These are recorded on every event, DOWN included, so the first MOVE's delta is measured
        // from where the finger landed.
        lastX = event.getX();
        lastY = event.getY();
        // Consuming every event, DOWN included, keeps the later MOVE events coming to this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return zoom > 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }

    // Moves the zoomed page back so that it always covers the whole view.
    private void keepInView() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];
        // The translation is held between size × (1 − zoom) and 0. At zoom 2 on a 300-wide view, x
        // stays in [−300, 0], so the scaled area never leaves a gap at an edge.
        zoomMatrix.postTranslate(Math.max(getWidth() * (1 - zoom), Math.min(0, x)) - x,
                Math.max(getHeight() * (1 - zoom), Math.min(0, y)) - y);
        invalidate();
    }
}
