/*
 * Binds the card fragment's icon, title and description views by id and clears them on unbind. No
 * click listeners are set here because the fragment attaches its own to the root view.
 */
package com.ralbetro.moreapp.myoffers.collector.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class CollectorPromotionCardFragment_ViewBinding implements Unbinder {
    private CollectorPromotionCardFragment target;

    public CollectorPromotionCardFragment_ViewBinding(CollectorPromotionCardFragment target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectorPromotionCardFragment fragment = target;
        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // rather than repeating the work.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.iconView = null;
        fragment.titleView = null;
        fragment.descriptionView = null;
    }
}
