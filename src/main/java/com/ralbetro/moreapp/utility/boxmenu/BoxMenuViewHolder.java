/*
 * Row holder that binds a menu entry's main text view and secondary text view from the row layout
 * as soon as it is constructed. The views are then ready for adapters to fill.
 */
package com.ralbetro.moreapp.utility.boxmenu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;

class BoxMenuViewHolder<E extends BoxMenuItem> extends RecyclerView.ViewHolder {

    @BindView(R.id.menu_entry_text)
    TextView entryTextView;
    @BindView(R.id.menu_entry_subtext)
    TextView entrySubTextView;

    protected BoxMenuViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
