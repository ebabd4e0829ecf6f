/*
 * Holds one settings row. bind fills it from a BoxMenuItem: it sets the title, shows or hides the
 * subtitle, and sends taps on the whole row to the listener along with that item.
 */
package com.ralbetro.moreapp.utility.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuListener;

class SettingsViewHolder<E extends BoxMenuItem> extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_subtitle)
    TextView txtSubtitle;

    SettingsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(E item, BoxMenuListener<E> listener) {
        itemView.setOnClickListener(v -> listener.onItemClicked(item));
        txtTitle.setText(item.getTitle());
        Integer subTitle = item.getSubtitle();
        // The subtitle is a boxed string resource id, so null can mean none. Visibility is set in
        // both branches because a recycled row may still be hidden from an earlier item.
        if (subTitle == null) {
            txtSubtitle.setVisibility(View.GONE);
        } else {
            txtSubtitle.setText(subTitle);
            txtSubtitle.setVisibility(View.VISIBLE);
        }
    }
}
