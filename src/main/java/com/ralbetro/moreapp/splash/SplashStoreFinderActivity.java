/*
 * Hosts the splash store finder fragment under a toolbar with an up arrow and no title, and hands
 * up and back presses to that fragment first.
 */
package com.ralbetro.moreapp.splash;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.base.BaseActivity;

public class SplashStoreFinderActivity extends BaseActivity {

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_splash_store_finder;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();
  }

  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    // The up arrow's result is whatever the fragment returns; super is not consulted for it.
    return getFinderFragment().onUpPressed();
  }

  @Override
  public void onBackPressed() {
    boolean handled = getFinderFragment().onBackPressed();
    // The activity only closes through the default back behavior when the fragment does not handle
    // the press.
    if (!handled) {
      super.onBackPressed();
    }
  }

  private SplashStoreFinderFragment getFinderFragment() {
    // Needs the layout to hold a SplashStoreFinderFragment under this id.
    return (SplashStoreFinderFragment)
        getSupportFragmentManager().findFragmentById(R.id.splash_store_finder_fragment);
  }
}
