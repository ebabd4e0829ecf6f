/*
 * AppBarLayout behavior whose drag callback always answers false, so touch drags on the app bar
 * itself are refused. Scrolling that comes from linked content is left to the base behavior.
 */
package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class NoDraggableBehavior extends AppBarLayout.Behavior {

    public NoDraggableBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
    }
}
