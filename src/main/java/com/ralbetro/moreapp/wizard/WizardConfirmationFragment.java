/*
 * Shows a title and a description supplied as string resource IDs. newInstance stores them in the
 * arguments under "title" and "desc". onCreateView inflates the layout, binds the two text views
 * and sets each text from its ID. onDestroyView unbinds them.
 */
package com.ralbetro.moreapp.wizard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbetro.matchandmore.app.R;

public class WizardConfirmationFragment extends Fragment {
    @BindView(R.id.wizard_confirmation_title)TextView titleView;
    @BindView(R.id.wizard_confirmation_description)TextView descriptionView;

    private Unbinder unbinder;

    /**
     * Passing 0 for either ID keeps the layout's own text, because the bind methods only apply IDs
     * above 0.
     */
    public static WizardConfirmationFragment newInstance(@StringRes int title,@StringRes int description){
        Bundle args = new Bundle();
        args.putInt("title",title);
        args.putInt("desc",description);

        WizardConfirmationFragment fragment = new WizardConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // region View overrides

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_splash_wizard_confirmation, container, false);

        // Views are bound and filled only when arguments were set, as newInstance always does.
        if (getArguments() != null) {
            unbinder = ButterKnife.bind(this, v);
            bindTitleFromArgs();
            bindDescriptionFromArgs();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super.onDestroyView, clearing the bound text views while the view still
        // exists.
        unbinder.unbind();
        super.onDestroyView();
    }

    // endregion

    // region Support

    private void bindDescriptionFromArgs() {
        // getInt returns 0 for a missing key, so an absent description leaves the text unchanged.
        int descId = getArguments().getInt("desc");
        if (descId > 0) {
            descriptionView.setText(descId);
        }
    }

    private void bindTitleFromArgs() {
        int titleId = getArguments().getInt("title");
        if (titleId > 0){
            titleView.setText(titleId);
        }
    }

    // endregion

}
