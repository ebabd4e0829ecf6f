package com.ralbetro.moreapp.customer.preferences.more;

import com.ralbetro.moreapp.customer.preferences.base.BasePreference;

/**
 * Class for storing and retrieving More Redemption preference.
 */
public class MoreRedemptionPreference extends BasePreference<MoreRedemption> {
  /**
   * The caller chooses the default, which is passed up unchanged.
   */
  public MoreRedemptionPreference(MoreRedemption defaultData) {
    super(defaultData);
  }
}
