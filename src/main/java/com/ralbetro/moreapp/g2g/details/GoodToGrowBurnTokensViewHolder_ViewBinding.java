/*
 * Connects a history-row view holder to its layout. The constructor finds the date and token text
 * views by id and writes them into the holder's fields, and unbind sets those fields to null
 * again, so binding must come first and unbind may run only once.
 */
package com.ralbetro.moreapp.g2g.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class GoodToGrowBurnTokensViewHolder_ViewBinding implements Unbinder {
	private GoodToGrowBurnTokensViewHolder target;

	public GoodToGrowBurnTokensViewHolder_ViewBinding(GoodToGrowBurnTokensViewHolder target, View source) {
		this.target = target;

		// A view that is missing or of another type makes this lookup fail with a message that
		// names the field.
		target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_transaction_date, "field 'txtDate'", TextView.class);
		target.txtDonatedTokens = Utils.findRequiredViewAsType(source, R.id.txt_transaction_tokens, "field 'txtDonatedTokens'", TextView.class);
	}

	@Override
	public void unbind() {
		GoodToGrowBurnTokensViewHolder target = this.target;
		// Because target is set to null below, a second unbind call always ends here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtDate = null;
		target.txtDonatedTokens = null;
	}
}
