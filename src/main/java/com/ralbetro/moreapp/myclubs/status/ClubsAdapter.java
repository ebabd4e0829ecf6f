/*
 * Feeds a RecyclerView from one flat list of ClubItem that mixes section headers and club cards.
 * getItemViewType chooses the row type with an instanceof check, and onBindViewHolder casts the
 * item to match. Only club cards receive the listener.
 */
package com.ralbetro.moreapp.myclubs.status;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.myclubs.ClubItem;
import com.ralbetro.moreapp.myclubs.status.section.MembershipSection;
import com.ralbetro.moreapp.myclubs.status.section.MembershipSectionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The clubs list: a header row per membership section and a card row per club.
 */
public class ClubsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only two row kinds; they are view type ids, not positions.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_CLUB = 1;

    private final ClubStatusListener listener;
    private List<ClubItem> clubs = new ArrayList<>();

    public ClubsAdapter(ClubStatusListener listener) {
        this.listener = listener;
    }

    public void setClubs(List<ClubItem> clubs) {
        // Null becomes an empty list, so get and size never see null. The caller's list is kept by
        // reference, not copied.
        this.clubs = clubs == null ? new ArrayList<>() : clubs;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a MembershipSection is treated as a club card, so every such item
        // must be a ClubStatus or the cast in binding fails.
        return clubs.get(position) instanceof MembershipSection ? TYPE_SECTION : TYPE_CLUB;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SECTION) {
            return new MembershipSectionViewHolder(inflater.inflate(R.layout.item_membership_section, parent, false));
        }
        return new ClubStatusCardViewHolder(inflater.inflate(R.layout.item_club_status_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClubItem item = clubs.get(position);
        // The holder's class, chosen from the view type, decides which cast and bind is used.
        if (holder instanceof MembershipSectionViewHolder) {
            ((MembershipSectionViewHolder) holder).bind((MembershipSection) item);
        } else {
            ((ClubStatusCardViewHolder) holder).bind((ClubStatus) item, listener);
        }
    }

    @Override
    public int getItemCount() {
        return clubs.size();
    }
}
