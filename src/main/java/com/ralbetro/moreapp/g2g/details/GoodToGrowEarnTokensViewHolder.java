/*
 * Shows one history row with a token count and a date. The holder binds its date, town and token
 * text views once, when it is built, and bindTransaction sets the token count and the date for
 * each entry shown.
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
public class GoodToGrowEarnTokensViewHolder extends BaseViewHolder {

	@BindView(R.id.txt_transaction_date)
	TextView txtDate;

	@BindView(R.id.txt_transaction_town)
	TextView txtTown;

	@BindView(R.id.txt_transaction_tokens)
	TextView txtEarnTokens;

	public GoodToGrowEarnTokensViewHolder(View itemView) {
		super(itemView);
		// Binding once per holder lets the row be reused without finding its views again.
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void bindTransaction(TransactionEntry item) {
		txtEarnTokens.setText(String.valueOf(item.getTokens()));
		// The date is formatted as month/day/year in the device's default locale, and a new
		// formatter is made for every row that is bound.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
		String dateStr = dateFormat.format(item.getDate());
		txtDate.setText(dateStr);
	}
}
