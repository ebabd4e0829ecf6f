/*
 * Displays one row of points history: a total, a date, a points line and a store line, plus a
 * vertical marker that appears only for redemptions. bindTransaction looks up fonts and colours
 * from the item's context and then picks a branch. For a redemption, the store line shows the
 * worth text and the points line shows the redeemed points. For any other row, the store line
 * shows the store name and the points line shows either styled earned points or the item's own
 * points text. Each branch sets every view's content or visibility, which matters because a
 * recycled holder otherwise keeps the previous row's state.
 */
package com.ralbetro.moreapp.mypoints.transactions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.transactions.model.TransactionItem;
import com.ralbetro.moreapp.utility.CustomTypefaceSpan;


@SuppressLint("NonConstantResourceId")
public class TransactionViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.txt_transaction_total) TextView txtTransactionTotal;
	@BindView(R.id.txt_date) TextView txtDate;
	@BindView(R.id.txt_points) TextView txtPoints;
	@BindView(R.id.txt_store) TextView txtStore;
	@BindView(R.id.view_vertical_marker) View verticalMarker;

	TransactionViewHolder(View itemView) {
		super(itemView);

		// Fills the @BindView fields from itemView; they stay null until this runs.
		ButterKnife.bind(this, itemView);
	}

	private void setStoreText(String storeName, Typeface semibold, int colorPrimary) {
		// A null or empty store name hides the line entirely rather than showing a blank one.
		if (!Strings.isNullOrEmpty(storeName)) {
			SpannableString storeNameText = new SpannableString(storeName);
			storeNameText.setSpan(new CustomTypefaceSpan(semibold), 0, storeName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			storeNameText.setSpan(new ForegroundColorSpan(colorPrimary), 0, storeName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

			txtStore.setText(storeNameText);
			txtStore.setVisibility(View.VISIBLE);
		} else {
			txtStore.setVisibility(View.GONE);
		}
	}

	/**
	 * Used for earned points; bindTransaction passes the medium typeface and the dark text colour
	 * here.
	 */
	private void setEarnedText(String pointsText, Typeface semibold, int textDark) {
		SpannableString pointsSpannableText = new SpannableString(pointsText);
		pointsSpannableText.setSpan(new CustomTypefaceSpan(semibold), 0, pointsText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		pointsSpannableText.setSpan(new ForegroundColorSpan(textDark), 0, pointsText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		txtPoints.setText(pointsSpannableText);
	}

	/**
	 * Styles the redeemed-points line in the primary colour; bindTransaction passes the semibold
	 * typeface.
	 */
	private void setRedeemedText(String redeemedText, Typeface bold, int colorPrimary) {
		SpannableString redeemedSpannableText = new SpannableString(redeemedText);
		redeemedSpannableText.setSpan(new CustomTypefaceSpan(bold), 0, redeemedText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		redeemedSpannableText.setSpan(new ForegroundColorSpan(colorPrimary), 0, redeemedText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		txtPoints.setText(redeemedSpannableText);
	}

	/**
	 * Reuses txtStore for the worth text and forces it visible, because an earlier row with no
	 * store name may have hidden it.
	 */
	private void setWorthText(String worthText, Typeface medium, int colorPrimary) {
		SpannableString worthSpannableText = new SpannableString(worthText);
		worthSpannableText.setSpan(new CustomTypefaceSpan(medium), 0, worthText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		worthSpannableText.setSpan(new ForegroundColorSpan(colorPrimary), 0, worthText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		this.txtStore.setText(worthSpannableText);
		this.txtStore.setVisibility(View.VISIBLE);
	}

	public void bindTransaction(TransactionItem<Integer> transaction) {
		// Fonts and colours are looked up on every bind rather than cached in the holder.
		Context context = itemView.getContext();
		Typeface semibold = ResourcesCompat.getFont(context, R.font.agenda_semibold);
		Typeface medium = ResourcesCompat.getFont(context, R.font.agenda_medium);
		int textDark = ContextCompat.getColor(context, R.color.text_dark);
		int colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);

		setTransactionTotal(transaction);
		// Uses the date label when it is present and falls back to the raw date when the label is
		// null.
		txtDate.setText(transaction.getDateLabel() != null ? transaction.getDateLabel() : transaction.getDate());

		// A non-null redeemed value marks the row as a redemption, whatever its store name or
		// earned points.
		if (transaction.getRedeemedValue() != null) {
			verticalMarker.setVisibility(View.VISIBLE);
			// For redemptions, txtStore holds the worth text instead of the store name.
			setWorthText(context.getString(R.string.history_item_worth, transaction.getRedeemedValue()), medium, colorPrimary);
			// Points equal the redeemed value times PointsFormatter.POINTS_PER_POUND, so a
			// redeemed value of 5 shows 5 × POINTS_PER_POUND points; the same value also fills the
			// worth text above.
			setRedeemedText(context.getString(R.string.history_item_redeemed_points, transaction.getRedeemedValue() * PointsFormatter.POINTS_PER_POUND), semibold, colorPrimary);
		} else {
			verticalMarker.setVisibility(View.GONE);
			setStoreText(transaction.getStoreName(), semibold, colorPrimary);

			// With no earned points, the pre-formatted points text is shown without styling.
			if (transaction.getEarnedPoints() != null) {
				setEarnedText(context.getString(R.string.history_item_earned_points, transaction.getEarnedPoints()), medium, textDark);
			} else {
				txtPoints.setText(transaction.getPointsText());
			}
		}
	}

	private void setTransactionTotal(TransactionItem<Integer> transaction) {
		// A null total hides the total line.
		if (transaction.getTotal() != null) {
			this.txtTransactionTotal.setText(transaction.getTotal());
			this.txtTransactionTotal.setVisibility(View.VISIBLE);
		} else {
			this.txtTransactionTotal.setVisibility(View.GONE);
		}
	}
}
