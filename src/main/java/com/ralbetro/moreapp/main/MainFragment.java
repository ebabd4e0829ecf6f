package com.ralbetro.moreapp.main;

import androidx.fragment.app.Fragment;

/**
 * A screen that MainActivity shows in its fragment container.
 */
public abstract class MainFragment extends Fragment implements BackPressHandler {
}
