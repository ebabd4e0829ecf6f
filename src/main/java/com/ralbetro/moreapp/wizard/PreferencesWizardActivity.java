/*
 * Hosts a wizard that shows one question fragment at a time and is driven by events from
 * PreferencesWizardViewModel. The start event hides the toolbar and shows the notifications
 * question. Each question event replaces the fragment in the container and pushes a back-stack
 * entry. The finish event returns the view model's preferences with RESULT_OK. Question fragments
 * call setNotificationsAllowed to record answers in the view model. The view model's state is
 * saved under "vmState". It is restored in onRestoreInstanceState, so initialise runs exactly once
 * per activity instance, either fresh or from saved state.
 */
package com.ralbetro.moreapp.wizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.base.BaseActivity;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.wizard.model.WizardQuestion;
import com.ralbetro.moreapp.wizard.screen.question.AllowNotificationsWizardQuestionFragment;
import com.ralbetro.moreapp.wizard.screen.question.WizardQuestionFragment;

public class PreferencesWizardActivity extends BaseActivity {

    private PreferencesWizardViewModel viewModel;
    private Unbinder unbinder;

    /**
     * Binds ButterKnife fields on this activity to the view of whichever fragment is now in the
     * container. It does nothing if there is no fragment or its view is not yet created.
     */
    private void bindWizardFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.wizard_fragment_container);

        if (fragment == null) {
            return;
        }

        View view = fragment.getView();
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
    }

    /**
     * Only ASK_ALLOW_NOTIFICATIONS has a screen; any other question, including null, throws
     * IllegalStateException.
     */
    private WizardQuestionFragment createQuestionFragment(WizardQuestion question) {
        if (question != WizardQuestion.ASK_ALLOW_NOTIFICATIONS) {
            throw new IllegalStateException("Unknown wizard question: " + question);
        }
        return new AllowNotificationsWizardQuestionFragment();
    }

    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.wizard_fragment_container, fragment);
        // Each shown question adds one entry named after its enum constant; onBackPressed counts
        // these entries.
        transaction.addToBackStack(tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void showQuestion(WizardQuestion question) {
        showFragment(createQuestionFragment(question), question.name());
    }

    private void showAllowNotificationsQuestion() {
        hideToolbar();
        showQuestion(WizardQuestion.ASK_ALLOW_NOTIFICATIONS);
    }

    void finishWithPreferences() {
        Intent resultIntent = new Intent();
        // The caller reads the preferences from the result under this extra key.
        resultIntent.putExtra("com.ralbetro.moreapp.wizard.PREFERENCES", viewModel.getPreferences());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    public void setNotificationsAllowed(boolean allowed) {
        viewModel.setNotificationsAllowed(allowed);
    }

    void confirmSettingsClicked() {
        finishWithPreferences();
    }

    void onWizardBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back pops to the previous question only when more than one entry exists. With count 2 it
        // returns to the earlier question. With count 1 (the first question) it cancels and
        // finishes instead of leaving an empty container.
        final boolean isBackAllowed = getSupportFragmentManager().getBackStackEntryCount() > 1;
        if (isBackAllowed) {
            super.onBackPressed();
            return;
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wizard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rebinds after every back-stack change, so bindings follow the fragment that a push or
        // pop leaves on screen.
        getSupportFragmentManager().addOnBackStackChangedListener(this::bindWizardFragment);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(PreferencesWizardViewModel.class);

        viewModel.getStartEvent().observe(this, new ActionObserver(this::showAllowNotificationsQuestion));
        viewModel.getQuestionEvent().observe(this, new ValueObserver<>(this::showQuestion));
        viewModel.getFinishEvent().observe(this, new ActionObserver(this::finishWithPreferences));

        // On recreation, initialise is left to onRestoreInstanceState, which passes the saved view
        // model state.
        if (savedInstanceState == null) {
            viewModel.initialise(Optional.absent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        bindWizardFragment();

        // May be null, in which case fromNullable gives absent, just as on a fresh start.
        Bundle viewModelState = savedInstanceState.getBundle("vmState");
        viewModel.initialise(Optional.fromNullable(viewModelState));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle("vmState", viewModel.saveState());
        super.onSaveInstanceState(outState);
    }
}
