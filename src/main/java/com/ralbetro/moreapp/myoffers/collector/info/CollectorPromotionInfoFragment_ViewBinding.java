/*
 * Copies two views from the inflated fragment layout into the fragment's fields. Binding throws if
 * either view is missing or has the wrong type. unbind nulls both fields and may run only once per
 * binding.
 */
package com.ralbetro.moreapp.myoffers.collector.info;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class CollectorPromotionInfoFragment_ViewBinding implements Unbinder {
  private CollectorPromotionInfoFragment target;

  public CollectorPromotionInfoFragment_ViewBinding(CollectorPromotionInfoFragment target,
      View source) {
    this.target = target;

    // The field description only appears in the error message raised when the id is missing or the
    // type doesn't match.
    target.headingView = Utils.findRequiredViewAsType(source, R.id.heading, "field 'headingView'", MainHeadingView.class);
    target.paragraphList = Utils.findRequiredViewAsType(source, R.id.info_paragraphs, "field 'paragraphList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectorPromotionInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the exception above instead of nulling the
    // fields again.
    this.target = null;

    target.headingView = null;
    target.paragraphList = null;
  }
}
