/*
 * Builds an item decoration that reads the spacing dimension once and sets each card's left and
 * right offsets from its adapter position and the item count.
 */
package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;

/**
 * Spaces the cards of a horizontal carousel: a gap between cards and a margin at both ends.
 */
public class CarouselDecoration {

    public RecyclerView.ItemDecoration build(Resources resources, Context context) {
        final int spacing = resources.getDimensionPixelSize(R.dimen.carousel_item_spacing);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
                // Inner edges take half the spacing, so two neighbours add up to one full gap:
                // with spacing 16 the first card gets 16 and 8, middle cards 8 and 8, the last 8
                // and 16, and a lone card 16 on both sides.
                outRect.left = position == 0 ? spacing : spacing / 2;
                outRect.right = position == count - 1 ? spacing : spacing / 2;
            }
        };
    }
}
