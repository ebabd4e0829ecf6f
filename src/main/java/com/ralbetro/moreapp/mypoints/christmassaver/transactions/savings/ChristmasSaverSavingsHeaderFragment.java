/*
 * Reuses the savings balance fragment as a header, only choosing a layout that must hold the
 * roundel and balance ids.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.transactions.savings;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.christmassaver.savings.ChristmasSaverSavingsFragment;

public class ChristmasSaverSavingsHeaderFragment extends ChristmasSaverSavingsFragment {

  @Override
  protected int getLayoutResId() {
    return R.layout.heading_christmas_saver_balance;
  }
}
