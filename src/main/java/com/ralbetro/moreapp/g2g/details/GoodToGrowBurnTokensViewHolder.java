/*
 * Shows one history row with a token count and the date of the transaction. The view holder looks
 * up its two text views once, when it is built, and bindTransaction fills them from a
 * TransactionEntry each time the row is shown again.
 */
package com.ralbetro.moreapp.g2g.details;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.points.transactionhistory.transaction.TransactionEntry;

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class GoodToGrowBurnTokensViewHolder extends BaseViewHolder {

	@BindView(R.id.txt_transaction_date)
	TextView txtDate;

	@BindView(R.id.txt_transaction_tokens)
	TextView txtDonatedTokens;

	public GoodToGrowBurnTokensViewHolder(View itemView) {
		super(itemView);
		// Binding once per holder lets bindTransaction set the text views on every reuse without
		// finding them again.
		ButterKnife.bind(this, itemView);
	}

	/**
	 * Shows the tokens given and the date they were given.
	 */
	@Override
	public void bindTransaction(TransactionEntry item) {
		txtDonatedTokens.setText(String.valueOf(item.getTokens()));
		// The date is formatted as month/day/year in the device's default locale, and a new
		// formatter is made on each call.
		txtDate.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(item.getDate()));
	}
}
