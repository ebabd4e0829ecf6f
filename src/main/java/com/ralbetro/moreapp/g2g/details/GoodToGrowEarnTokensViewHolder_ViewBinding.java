/*
 * Connects a history-row view holder to its layout. The constructor finds the date, town and token
 * text views by id and writes them into the holder's fields, and unbind later sets all three
 * fields to null. Unbind must follow the constructor and may run only once.
 */
package com.ralbetro.moreapp.g2g.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class GoodToGrowEarnTokensViewHolder_ViewBinding implements Unbinder {

	private GoodToGrowEarnTokensViewHolder target;

	public GoodToGrowEarnTokensViewHolder_ViewBinding(final GoodToGrowEarnTokensViewHolder target, View source) {
		this.target = target;

		// Each lookup requires the id to exist and to be a TextView; otherwise binding fails with
		// a message naming the field.
		target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_transaction_date, "field 'txtDate'", TextView.class);
		target.txtTown = Utils.findRequiredViewAsType(source, R.id.txt_transaction_town, "field 'txtTown'", TextView.class);
		target.txtEarnTokens = Utils.findRequiredViewAsType(source, R.id.txt_transaction_tokens, "field 'txtEarnTokens'", TextView.class);
	}

	@Override
	public void unbind() {
		GoodToGrowEarnTokensViewHolder target = this.target;
		// The first unbind sets target to null, so a second call always throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtDate = null;
		target.txtTown = null;
		target.txtEarnTokens = null;
	}
}
