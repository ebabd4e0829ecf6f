/*
 * A ring-shaped progress bar on a fixed scale of 0 to 5000 that can switch to an endless spin
 * while data loads. Styled attributes set its colour and starting value, or a full ring when
 * completed is set. startSpinner shows a quarter arc and rotates it, and any setProgress during
 * the spin is held in pendingProgress; stopSpinner ends the rotation and applies the held value.
 * The animating flag is the state that links these calls.
 */
package com.ralbetro.moreapp.mypoints;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.ralbetro.matchandmore.app.R;

public class MyPointsProgressBar extends ProgressBar {

    /**
     * True between startSpinner and stopSpinner; while it is set, setProgress only records values.
     */
    private boolean animating;
    /**
     * Value to show once spinning stops: the progress at spin start, replaced by any setProgress
     * made meanwhile.
     */
    private int pendingProgress;


    public MyPointsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs none of the setup runs, so the drawable, rotation, colour and 5000
        // maximum are not applied.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyPointsProgressBar);
            int progressColour = a.getColor(R.styleable.MyPointsProgressBar_progressColour, Color.GREEN);

            boolean completed = a.getBoolean(R.styleable.MyPointsProgressBar_completed, false);
            // completed forces the maximum, 5000, so the ring is drawn full whatever progress
            // says.
            int progress = completed ? 5000 : a.getInt(R.styleable.MyPointsProgressBar_progress, 0);

            setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_ring));
            setRotation(270);
            setUpBackground(context);
            setMax(5000);
            setProgressColour(progressColour);
            setProgress(progress);
            // remove the whole "restore state" functionality of this progressbar
            setSaveEnabled(false);
            a.recycle();
        }
    }

    private void setUpBackground(Context context) {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.progress_ring);
        background.setColorFilter(ContextCompat.getColor(context, R.color.pale_grey), PorterDuff.Mode.SRC_ATOP);
        // 10000 is the top drawable level, so the grey background ring is drawn whole behind the
        // coloured arc.
        background.setLevel(10000);
        setBackground(background);
    }

    /**
     * setProgress runs before animating is set, so the quarter arc (5000 / 4 = 1250) reaches the
     * bar rather than pendingProgress.
     */
    public void startSpinner() {
        if (!animating) {
            pendingProgress = getProgress();
            setProgress(getMax() / 4);
            startAnimation(new SpinAnimation());
            animating = true;
        }
    }

    /**
     * animating is cleared before setProgress, otherwise the saved value would be stored again
     * instead of shown.
     */
    public void stopSpinner() {
        if (animating) {
            clearAnimation();
            animating = false;
            setProgress(pendingProgress);
        }
    }

    /**
     * While the flag is still set, a new spin animation is started on each attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            startAnimation(new SpinAnimation());
        }
    }

    // While spinning, the value is only stored and applied once the spinner stops
    @Override
    public synchronized void setProgress(int progress) {
        if (animating) {
            pendingProgress = progress;
        } else {
            super.setProgress(progress);
        }
    }

    public void setProgressColour(int color) {
        getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * One full turn about the view's centre every 650 ms at constant speed, repeating until
     * cleared.
     */
    private class SpinAnimation extends RotateAnimation {
        private SpinAnimation() {
            super(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            setDuration(650);
            setInterpolator(new LinearInterpolator());
            setRepeatCount(Animation.INFINITE);
        }
    }
}
