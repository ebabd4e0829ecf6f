/*
 * Connects the fragment's heading and recycler view fields to views in the inflated layout, and
 * clears them again later. The constructor fails if either id is missing or the view has the wrong
 * type. unbind nulls both fields, and a second call throws.
 */
package com.ralbetro.moreapp.myservices;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class MyServicesFragment_ViewBinding implements Unbinder {
    private MyServicesFragment target;

    public MyServicesFragment_ViewBinding(MyServicesFragment target, View source) {
        this.target = target;

        target.headingView = Utils.findRequiredViewAsType(source, R.id.heading, "field 'headingView'", MainHeadingView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyServicesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headingView = null;
        target.recyclerView = null;
    }
}
