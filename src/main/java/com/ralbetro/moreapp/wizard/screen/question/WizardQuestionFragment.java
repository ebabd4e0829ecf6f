package com.ralbetro.moreapp.wizard.screen.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ralbetro.moreapp.wizard.PreferencesWizardActivity;

/**
 * One page of the preferences wizard: shows its layout and hands the answer to the wizard.
 */
public abstract class WizardQuestionFragment extends Fragment {

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /** Marks the answer's button as the selected one. */
    protected void selectButton(int buttonId) {
        getView().findViewById(buttonId).setSelected(true);
    }

    protected PreferencesWizardActivity getWizardActivity() {
        return (PreferencesWizardActivity) getActivity();
    }
}
