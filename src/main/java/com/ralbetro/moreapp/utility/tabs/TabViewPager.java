/*
 * A ViewPager whose swipe paging can be turned off and which, when its layout height is
 * wrap_content, sizes itself to its tallest child. While swiping is disabled both touch
 * interception and touch handling return false, so drags never turn pages, but selectPage can
 * still change the page from code. onMeasure first measures every child with the incoming specs,
 * then hands the largest height to ViewPager as an EXACTLY spec.
 */
package com.ralbetro.moreapp.utility.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class TabViewPager extends ViewPager {

    /**
     * Starts true; only setSwipingAllowed changes it, and both touch overrides read it.
     */
    boolean swipingAllowed = true;

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures all children with the parent's specs and returns the largest measured height, or 0
     * when there are no children; e.g. children of 120 and 300 pixels give 300.
     */
    private int measureMaxChildHeight(int widthMeasureSpec, int heightMeasureSpec){
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxChildMeasuredHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getMeasuredHeight() > maxChildMeasuredHeight) {
                maxChildMeasuredHeight = childView.getMeasuredHeight();
            }
        }
        return maxChildMeasuredHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
       // The short-circuit means that when swiping is off, super never sees the event, so no drag
       // tracking can start.
       return swipingAllowed &&  super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int finalHeightMeasureSpec = heightMeasureSpec;
        //If it wrap content we are forcing the height to be the height of the largest child
        if(getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT){
             finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measureMaxChildHeight(widthMeasureSpec,heightMeasureSpec), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the pager does not consume touches that reach it while
        // swiping is off.
        return swipingAllowed &&  super.onTouchEvent(event);
    }

    public void setSwipingAllowed(boolean swipingAllowed) {
        this.swipingAllowed = swipingAllowed;
    }

    /** Shows the page, scrolling to it smoothly or jumping straight to it. */
    public void selectPage(int page, boolean smoothScroll) {
        setCurrentItem(page, smoothScroll);
    }
}
