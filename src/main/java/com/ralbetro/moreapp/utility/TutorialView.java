/*
 * Draws a dimmed overlay with a transparent circular hole over its children. It reports a click
 * when a touch both starts and ends inside that hole. Drawing goes through an off-screen bitmap
 * sized to the view, so the CLEAR paint erases only the overlay drawn there. Callers move the hole
 * with setCirclePosition, which redraws the view, and register a TargetClickListener that
 * performClick notifies.
 */
package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralbetro.matchandmore.app.R;

public class TutorialView extends FrameLayout {

    private final Paint backgroundPaint;
    private final Paint clearPaint;

    /**
     * Starts as a zero-radius circle at the origin, so there is no hole until setCirclePosition is
     * called. Until then only a touch exactly at (0, 0) counts as inside.
     */
    private Circle circle = new Circle (0, 0, 0);
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Set on ACTION_DOWN and checked on ACTION_UP, so a press must begin and end inside the circle
     * to count.
     */
    private boolean touchStartedInside;
    private TargetClickListener targetClickListener;

    public interface TargetClickListener {
        /**
         * Called when the target view is clicked
         */
        void onTargetClick();
    }

    public TutorialView(final Context context,
                        final AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint();
        clearPaint = new Paint();
        initPaints(context);
    }


    private void createBuffer() {
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    /**
     * Initializes paints used by this view.
     * @param context The context
     */
    private void initPaints(final Context context) {
        // A ViewGroup skips onDraw by default, and this turns it on so the overlay gets drawn.
        setWillNotDraw(false);

        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.tutorial_bg_color));

        clearPaint.setColor(ContextCompat.getColor(context, android.R.color.transparent));
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        clearPaint.setFilterBitmap(true);
        // CLEAR makes the covered pixels fully transparent whatever the paint color is, which is
        // how drawing the circle cuts the hole.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private boolean isInsideCircle(float x, float y) {
        double diffX = x-circle.getX();
        double diffY = y-circle.getY();
        // Uses Euclidean distance, and the edge counts as inside. For example, center (100, 100),
        // radius 50 and touch (130, 140) give sqrt(900 + 1600) = 50, which is inside.
        double distanceFromCenter = Math.sqrt(Math.pow(diffX, 2) + Math.pow(diffY, 2));

        return circle.getRadius() >= distanceFromCenter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The buffer exists only after a size change to a positive width and height, because
        // createBitmap rejects zero. Nothing is drawn before that first layout.
        if (bitmap == null) {
            return;
        }

        // Empty the buffer, fill it with the background and cut the circle out of it
        this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        this.canvas.drawCircle(circle.getX(), circle.getY(), circle.getRadius(), clearPaint);

        // Children are drawn in dispatchDraw after onDraw, so they appear above this overlay.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(final int w,
                                 final int h,
                                 final int oldw,
                                 final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w > 0 && h > 0) {
            createBuffer();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        boolean touchIsOnCircle;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchIsOnCircle = isInsideCircle(event.getX(), event.getY());

            touchStartedInside =  touchIsOnCircle;
            return true;

        case MotionEvent.ACTION_UP:
            if (touchStartedInside && isInsideCircle(event.getX(), event.getY())) {
                touchStartedInside = false;
                performClick();
            }
            return true;
        default:
            return false;
        }
    }

    @Override
    public boolean performClick() {
        // Calls the base first so any OnClickListener and accessibility click event still fire,
        // then notifies the target listener. The click is always reported as handled.
        super.performClick();
        notifyTargetClicked();
        return true;
    }

    private void notifyTargetClicked() {
        if (targetClickListener != null) {
            targetClickListener.onTargetClick();
        }
    }

    public void setCirclePosition(final Circle mCircle) {
        this.circle = mCircle;
        invalidate();
    }

    public void setTargetClickListener(final TargetClickListener mTargetClickListener) {
        this.targetClickListener = mTargetClickListener;
    }

    @SuppressWarnings("WeakerAccess")
    public static class Circle {

        private final float x;
        private final float y;
        private final float radius;

        public Circle(float x, float y, float radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
        }

        public float getRadius() {
            return radius;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

    }
}
