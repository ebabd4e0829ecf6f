package com.ralbetro.moreapp.g2g.details;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.moreapp.api.service.points.transactionhistory.transaction.TransactionEntry;

@SuppressLint("NonConstantResourceId")
public class GoodToGrowBurnTokensViewHolder extends BaseViewHolder {

	@BindView
	TextView txtDate;

	@BindView
	TextView txtDonatedTokens;

	/**
	 * Binding happens once per holder, so every row reuses these view references.
	 */
	public GoodToGrowBurnTokensViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	/**
	 * Both bound views keep whatever the layout supplies, since no transaction data is written for
	 * burned tokens.
	 */
	@Override
	public void bindTransaction(TransactionEntry item) {
		// Nothing is bound for burned tokens.
	}
}
