package com.ralbetro.moreapp.utility.boxmenu;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;

class BoxMenuViewHolder<E extends BoxMenuItem> extends RecyclerView.ViewHolder {

    @BindView(R.id.menu_entry_text)
    TextView entryTextView;
    @BindView(R.id.menu_entry_subtext)
    TextView entrySubTextView;

    /**
     * A null item view is passed here, so this holder has no usable itemView.
     */
    protected BoxMenuViewHolder() {
        super(null);
    }
}
