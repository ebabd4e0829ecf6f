/*
 * Connects the donation fragment to its layout. The constructor finds each view the fragment uses
 * by id, writes it into the matching field, and attaches click listeners that call chooseSchool,
 * donateTokens and checkSchoolTotalDonations. It keeps the three clicked views in its own fields
 * because the school-total button has no field on the fragment. Unbind then clears every fragment
 * field, detaches the three listeners and drops its own references. It must run once, after the
 * constructor.
 */
package com.ralbetro.moreapp.g2g.details;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class GoodToGrowDetailsFragment_ViewBinding implements Unbinder {
	private GoodToGrowDetailsFragment target;

	private View postcodeView;
	private View schoolTotalView;
	private View donateView;

	/**
	 * Views are looked up in the same order as the fragment's fields. Any missing required id
	 * stops the constructor with a message naming the field or method.
	 */
	public GoodToGrowDetailsFragment_ViewBinding(final GoodToGrowDetailsFragment target, View source) {
		this.target = target;

		target.transactionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_good_to_grow_details, "field 'transactionRecyclerView'", RecyclerView.class);
		target.cardDonatedSoFar = Utils.findRequiredView(source, R.id.card_good_to_grow_donated_so_far, "field 'cardDonatedSoFar'");
		target.txtDonatedSoFar = Utils.findRequiredViewAsType(source, R.id.txt_good_to_grow_donated_so_far, "field 'txtDonatedSoFar'", TextView.class);
		View view;
		// This one view serves both as a field and as the target of a click, so it is found once
		// and then cast to TextView.
		view = Utils.findRequiredView(source, R.id.txt_good_to_grow_choose_school, "field 'txtChooseSchool' and method 'chooseSchool'");
		target.txtChooseSchool = Utils.castView(view, R.id.txt_good_to_grow_choose_school, "field 'txtChooseSchool'", TextView.class);
		// Kept so that unbind can remove this view's click listener.
		postcodeView = view;
		// The debouncing listener drops rapid repeat taps before they reach the fragment.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.chooseSchool();
			}
		});
		target.progressLoadingSchool = Utils.findRequiredView(source, R.id.progress_good_to_grow_school, "field 'progressLoadingSchool'");
		target.txtChosenSchool = Utils.findRequiredViewAsType(source, R.id.txt_good_to_grow_chosen_school, "field 'txtChosenSchool'", TextView.class);
		target.viewChosenSchool = Utils.findRequiredView(source, R.id.cl_good_to_grow_chosen_school, "field 'viewChosenSchool'");
		target.txtAvailableTokens = Utils.findRequiredViewAsType(source, R.id.txt_good_to_grow_available_tokens, "field 'txtAvailableTokens'", TextView.class);
		// The donate button is stored as a plain View, so no cast is needed.
		view = Utils.findRequiredView(source, R.id.btn_good_to_grow_donate, "field 'btnDonate' and method 'donateTokens'");
		target.btnDonate = view;
		donateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.donateTokens();
			}
		});
		target.txtReadyToDonate = Utils.findRequiredViewAsType(source, R.id.txt_good_to_grow_ready_to_donate, "field 'txtReadyToDonate'", TextView.class);
		target.txtAvailableTokensNoSchool = Utils.findRequiredViewAsType(source, R.id.txt_good_to_grow_tokens_no_school, "field 'txtAvailableTokensNoSchool'", TextView.class);
		target.groupZeroTokens = Utils.findRequiredViewAsType(source, R.id.group_good_to_grow_zero_tokens, "field 'groupZeroTokens'", Group.class);
		target.groupSuccess = Utils.findRequiredViewAsType(source, R.id.group_good_to_grow_success, "field 'groupSuccess'", Group.class);
		target.txtDonationSuccessInfo = Utils.findRequiredViewAsType(source, R.id.txt_good_to_grow_success_info, "field 'txtDonationSuccessInfo'", TextView.class);
		target.txtDonationSuccessTitle = Utils.findRequiredViewAsType(source, R.id.txt_good_to_grow_success_title, "field 'txtDonationSuccessTitle'", TextView.class);
		target.viewDonateProgress = Utils.findRequiredView(source, R.id.fl_good_to_grow_global_progress, "field 'viewDonateProgress'");
		// This button only has a click handler. Its reference is kept only here, for unbind.
		view = Utils.findRequiredView(source, R.id.btn_good_to_grow_school_total, "method 'checkSchoolTotalDonations'");
		schoolTotalView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.checkSchoolTotalDonations();
			}
		});
	}

	@Override
	public void unbind() {
		GoodToGrowDetailsFragment target = this.target;
		// Setting target to null makes any second call fail here, before the fields below are
		// touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.transactionRecyclerView = null;
		target.cardDonatedSoFar = null;
		target.txtDonatedSoFar = null;
		target.txtChooseSchool = null;
		target.progressLoadingSchool = null;
		target.txtChosenSchool = null;
		target.viewChosenSchool = null;
		target.txtAvailableTokens = null;
		target.btnDonate = null;
		target.txtReadyToDonate = null;
		target.txtAvailableTokensNoSchool = null;
		target.groupZeroTokens = null;
		target.groupSuccess = null;
		target.txtDonationSuccessInfo = null;
		target.txtDonationSuccessTitle = null;
		target.viewDonateProgress = null;

		// Removing the listeners keeps the views from calling into the fragment after unbind.
		postcodeView.setOnClickListener(null);
		postcodeView = null;
		donateView.setOnClickListener(null);
		donateView = null;
		schoolTotalView.setOnClickListener(null);
		schoolTotalView = null;
	}
}
