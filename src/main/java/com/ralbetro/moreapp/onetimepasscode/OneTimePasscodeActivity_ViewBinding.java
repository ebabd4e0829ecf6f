/*
 * Binds the activity's toolbar field to the view with the toolbar id under the given source, and
 * clears it on unbind. A second unbind throws because target is already null.
 */
package com.ralbetro.moreapp.onetimepasscode;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class OneTimePasscodeActivity_ViewBinding implements Unbinder {
    private OneTimePasscodeActivity target;

    public OneTimePasscodeActivity_ViewBinding(OneTimePasscodeActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        OneTimePasscodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
