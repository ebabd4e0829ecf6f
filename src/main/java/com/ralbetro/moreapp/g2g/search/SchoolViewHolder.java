/*
 * Holds the views of one school row and fills them for each bind. The constructor binds the fields
 * to the row layout. bind shows the name, town and postcode, and routes the choose button to the
 * listener.
 */
package com.ralbetro.moreapp.g2g.search;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.school.model.SchoolInfo;

@SuppressLint("NonConstantResourceId")
public class SchoolViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.txt_school_name)
	TextView schoolName;
	@BindView(R.id.txt_school_town)
	TextView schoolTown;
	@BindView(R.id.txt_school_postcode)
	TextView schoolPostcode;
	@BindView(R.id.btn_school_choose)
	View btnChoose;

	public SchoolViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public void bind(final SchoolInfo school, final SchoolAdapter.Listener listener) {
		schoolName.setText(school.getName());
		schoolTown.setText(school.getTown());
		schoolPostcode.setText(school.getPostcode());
		// A new click listener is set on every bind, so a recycled holder reports the school it
		// currently shows.
		btnChoose.setOnClickListener(v -> listener.onSchoolClick(school));
	}
}
