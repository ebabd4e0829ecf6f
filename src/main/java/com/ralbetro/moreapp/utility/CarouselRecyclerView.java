package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.moreapp.Styleables;

/**
 * Class to setup horizontal carousel behaviour for RecyclerView so that the center element
 * is shown at full size and all other elements near this one
 * slowly make themselves smaller the further they are from the center.
 */
public class CarouselRecyclerView extends RecyclerView {
    /**
     * The most an element's scale is reduced from full size: 1 - minScale, so 0.15 with the default
     * attribute.
     */
    private float maxScaleReduction;
    /**
     * The smallest scale, away from the center; read from the styled attribute at index 0,
     * default 0.85.
     */
    private float minScale;


    public CarouselRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readScaleAttributes(context, attrs, defStyle);
        attachScaleListener();
    }

    private void readScaleAttributes(Context context, AttributeSet attrs, int defStyle) {

        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.CAROUSEL_RECYCLER_VIEW, defStyle, 0);

        // A minScale above 1 makes the reduction negative, so off-center children would grow instead of
        // shrink.
        minScale = array.getFloat(0, 0.85f);
        maxScaleReduction = 1.0f - minScale;

        array.recycle();
    }

    /**
     * Attach scroll listener, which will scale all available child views, based on the distance from the center
     */
    private void attachScaleListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no children there is nothing to measure, and getChildAt(0) below would
                // return null.
                int centerChildCount = getChildCount();
                if(centerChildCount == 0){
                    return;
                }
                // the left edge a child has when it sits in the center of the view
                int left = (getWidth() - getChildAt(0).getWidth()) / 2;
                // Uses the first child's width for the center slot, so children of differing
                // widths are centered only approximately.
                for (int i = 0; i < centerChildCount; i++) {
                    View itemView = recyclerView.getChildAt(i);
                    float percent = 0.0f;
                    // the left side scale
                    if (itemView.getLeft() <= left) {
                        if (itemView.getLeft() >= left - itemView.getWidth()) {// Create a gradient effect
                            // Linear ramp over one item width, e.g. width 200 and left edge 50 px
                            // short of the slot gives percent 0.25 and scale 1 - 0.25 * 0.15 =
                            // 0.9625.
                            percent = (left - itemView.getLeft()) * 1.0f / itemView.getWidth();
                        } else {
                            // fully past the center slot: full reduction
                            percent = 1.0f;
                        }

                        float currentScale = 1.0f - percent * maxScaleReduction;
                        itemView.setScaleY(currentScale);
                        itemView.setScaleX(currentScale);

                        // The right side scale
                    } else {
                        if (itemView.getLeft() <= recyclerView.getWidth() - left) {
                            // Right side counts up from the far edge: at the center slot percent
                            // is 1 (full size), and it falls toward 0 as the child nears the right
                            // border; left edges beyond the border keep percent 0, the smallest
                            // scale.
                            percent = (recyclerView.getWidth() - left - itemView.getLeft()) * 1.0f / itemView.getWidth();
                        }
                        float currentScale = minScale + percent * maxScaleReduction;
                        itemView.setScaleY(currentScale);
                        itemView.setScaleX(currentScale);
                    }
                }
            }
        });
    }
}
