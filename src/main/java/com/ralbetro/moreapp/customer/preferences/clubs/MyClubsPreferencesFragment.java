package com.ralbetro.moreapp.customer.preferences.clubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainFragment;

/**
 * The preferences of the customer's clubs. Only its screen so far: the preferences themselves
 * come with the preferences screens.
 */
public class MyClubsPreferencesFragment extends MainFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_clubs_preferences, container, false);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean blocksBackNavigation() {
        return false;
    }
}
