/*
 * Looks up the offer-count TextView in the inflated view and stores it in MyOffersHomeFragment's
 * field. unbind sets that field back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.ralbetro.moreapp.myoffers.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class MyOffersHomeFragment_ViewBinding implements Unbinder {
    private MyOffersHomeFragment target;

    public MyOffersHomeFragment_ViewBinding(MyOffersHomeFragment myOffersHomeFragment, View view) {
        this.target = myOffersHomeFragment;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and
        // its message names this field.
        myOffersHomeFragment.offerCount = Utils.findRequiredViewAsType(view, R.id.txt_offers_count, "field 'offerCount'", TextView.class);
    }

    @Override
    public void unbind() {
        MyOffersHomeFragment myOffersHomeFragment = this.target;
        if (myOffersHomeFragment != null) {
            this.target = null;
            myOffersHomeFragment.offerCount = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
