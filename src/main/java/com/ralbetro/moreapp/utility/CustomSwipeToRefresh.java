/*
 * Swipe-to-refresh layout that stops claiming a gesture once the finger moves sideways past the
 * system touch slop, so horizontally scrolling children keep it. Its spinner background uses the
 * primary color. A down event records the start x, and each move event measures against that x.
 */
package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralbetro.matchandmore.app.R;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private float downX;
    private int touchSlop;
    private boolean isDragging;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        setProgressBackgroundColorSchemeResource(R.color.colorPrimary);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downX = MotionEvent.obtain(ev).getX();
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float xDiff = Math.abs(ev.getX() - downX);

                // Horizontal movement beyond the touch slop is left to the children
                if (isDragging || xDiff > touchSlop) {
                    // Once set, the flag keeps interception off for the rest of the gesture, even
                    // if the finger drifts back within the slop. Only the next ACTION_DOWN clears
                    // it.
                    isDragging = true;
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
