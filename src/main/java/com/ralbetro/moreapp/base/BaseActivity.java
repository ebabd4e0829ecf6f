package com.ralbetro.moreapp.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;

import javax.inject.Inject;

import butterknife.ButterKnife;
import dagger.android.AndroidInjection;

/**
 * Base of the app's activities: injects the activity, shows its layout and binds its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    protected ViewModelFactory viewModelFactory;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
    }

    /** Opens a web page in the browser. */
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Ends this screen as done, handing back to the screen that opened it. */
    protected void proceed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** The customer's account is ready after a login: this screen is done. */
    protected void onAccountReady() {
        proceed();
    }

    /** Shows the message over the screen's content for a while. */
    public void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    protected void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
