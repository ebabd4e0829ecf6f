package com.ralbetro.moreapp.myclubs.status;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.GlideApp;
import com.ralbetro.moreapp.myclubs.status.creator.MembershipStatus;

/**
 * Holds one club card; bind sets every field on each call, because holders are reused across
 * clubs.
 */
@SuppressLint("NonConstantResourceId")
public class ClubStatusCardViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.club_icon) ImageView iconView;
  @BindView(R.id.club_name) TextView nameView;
  @BindView(R.id.club_description) TextView descriptionView;
  @BindView(R.id.club_membership_status) TextView membershipStatusView;
  @BindView(R.id.join_club) View viewJoinClub;

  public ClubStatusCardViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  /**
   * The join button and the status label are never visible together.
   */
  private void showJoinClubState() {
    viewJoinClub.setVisibility(View.VISIBLE);
    membershipStatusView.setVisibility(View.GONE);
  }

  /**
   * The club's default icon shows while loading and also when loading fails.
   */
  private void loadIcon(ClubStatus clubStatus) {
    GlideApp.with(iconView.getContext()).load(clubStatus.getIconUrl()).placeholder(
        clubStatus.getDefaultIconId()).error(clubStatus.getDefaultIconId()).circleCrop().into(iconView);
  }

  /**
   * Order matters: a membership record wins over the joined flag, and isJoined decides only when
   * there is no record.
   */
  private void bindMembershipStatus(ClubStatus clubStatus) {
    if (clubStatus.getMembership() != null
        && clubStatus.getMembership().getStatus() == MembershipStatus.NOT_JOINED) {
      showJoinClubState();
    } else if (clubStatus.getMembership() != null) {
      viewJoinClub.setVisibility(View.GONE);
      membershipStatusView.setVisibility(View.VISIBLE);
      membershipStatusView.setTextColor(ContextCompat.d(membershipStatusView.getContext(),
          clubStatus.getMembership().getStatus().getTextColorId()));
      membershipStatusView.setText(clubStatus.getMembership().getStatusText());
    } else if (!clubStatus.isJoined()) {
      showJoinClubState();
    } else {
      // Joined with no membership record: neither the join button nor any status text is shown.
      viewJoinClub.setVisibility(View.GONE);
      membershipStatusView.setVisibility(View.GONE);
    }
  }

  /**
   * The whole card and the join button report the same click, so both go to onClubClicked.
   */
  public void bind(ClubStatus clubStatus, ClubStatusListener listener) {
    itemView.setOnClickListener(view -> listener.onClubClicked(clubStatus));
    viewJoinClub.setOnClickListener(view -> listener.onClubClicked(clubStatus));
    nameView.setText(clubStatus.getName());
    descriptionView.setText(clubStatus.getDescription());
    bindMembershipStatus(clubStatus);
    loadIcon(clubStatus);
  }

}
