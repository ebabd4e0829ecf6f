/*
 * Looks up the row's name, town, postcode and choose-button views by id and stores them in the
 * holder, throwing an error that names the field when an id is missing. unbind clears them again.
 */
package com.ralbetro.moreapp.g2g.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class SchoolViewHolder_ViewBinding implements Unbinder {
  private SchoolViewHolder target;

  public SchoolViewHolder_ViewBinding(SchoolViewHolder target, View source) {
    this.target = target;

    target.schoolName = Utils.findRequiredViewAsType(source, R.id.txt_school_name, "field 'schoolName'", TextView.class);
    target.schoolTown = Utils.findRequiredViewAsType(source, R.id.txt_school_town, "field 'schoolTown'", TextView.class);
    target.schoolPostcode = Utils.findRequiredViewAsType(source, R.id.txt_school_postcode, "field 'schoolPostcode'", TextView.class);
    target.btnChoose = Utils.findRequiredView(source, R.id.btn_school_choose, "field 'btnChoose'");
  }

  @Override
  public void unbind() {
    SchoolViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row's views from the holder; no listeners are attached here,
    // so none need removing.
    target.schoolName = null;
    target.schoolTown = null;
    target.schoolPostcode = null;
    target.btnChoose = null;
  }
}
