/*
 * Holds the header row of a membership section. bind() copies the section's title into the single
 * title view, and no other state is kept.
 */
package com.ralbetro.moreapp.myclubs.status.section;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;

public class MembershipSectionViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.txt_title) TextView txtTitle;

  public MembershipSectionViewHolder(View view) {
    super(view);
    // The title field is filled here, so bind() must not run before this constructor finishes.
    ButterKnife.bind(this, view);
  }

  public void bind(MembershipSection membershipSection) {
    txtTitle.setText(membershipSection.getTitle());
  }
}
