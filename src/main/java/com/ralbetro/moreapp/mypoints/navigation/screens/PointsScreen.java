/*
 * Inflates the points screen layout and fills its three containers with child fragments: the More
 * points header, the loyalty card and the More points history.
 */
package com.ralbetro.moreapp.mypoints.navigation.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.loyaltycard.LoyaltyCardFragment;
import com.ralbetro.moreapp.mypoints.morepoints.transactions.MorePointsTransactionsFragment;
import com.ralbetro.moreapp.mypoints.morepoints.transactions.header.MorePointsHeaderFragment;

/**
 * The points screen: the More points header with its redemption, the loyalty card and the points
 * history.
 */
public class PointsScreen extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_points_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores these children itself. Adding them
        // again would stack a second copy in each container.
        if (savedInstanceState == null) {
            // All three are added in one transaction, so they appear together, and replace leaves
            // at most one fragment per container.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.points_header, new MorePointsHeaderFragment())
                    .replace(R.id.points_card, new LoyaltyCardFragment())
                    .replace(R.id.points_transactions, new MorePointsTransactionsFragment())
                    .commit();
        }
    }
}
