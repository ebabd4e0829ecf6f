/*
 * Binds the fragment's barcode and back-card image fields to their views by id, and sets both to
 * null on unbind. A missing view, or one of another type, makes the lookup fail with the field
 * named in its message.
 */
package com.ralbetro.moreapp.utility.barcode;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class BarcodeCardFragment_ViewBinding implements Unbinder {
  private BarcodeCardFragment target;

  public BarcodeCardFragment_ViewBinding(BarcodeCardFragment target, View source) {
    this.target = target;

    target.barcodeImage = Utils.findRequiredViewAsType(source, R.id.barcode_image, "field 'barcodeImage'", ImageView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.barcode_card_back, "field 'backImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BarcodeCardFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeImage = null;
    target.backImage = null;
  }
}
