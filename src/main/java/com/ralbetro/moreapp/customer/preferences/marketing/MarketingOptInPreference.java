package com.ralbetro.moreapp.customer.preferences.marketing;

import com.ralbetro.moreapp.customer.preferences.base.BasePreference;

/**
 * Class for storing and retrieving general marketing opt-in preferences
 */
public class MarketingOptInPreference extends BasePreference<Boolean> {
  /**
   * The default passed up is null rather than false, so treat the Boolean as nullable.
   */
  protected MarketingOptInPreference() {
    super(null);
  }

  public MarketingOptInPreference(Boolean value) {
    super(value);
  }

}
