package com.ralbetro.moreapp.customer.preferences.myoffers;

import com.ralbetro.moreapp.customer.preferences.base.BasePreference;

/**
 * Class for storing and retrieving personalised offers opt-in preference.
 */
public class PersonalisedOffersOptInPreference extends BasePreference<Boolean> {
  /**
   * A primitive parameter means this default is never null, unlike the marketing opt-in.
   */
  public PersonalisedOffersOptInPreference(boolean defaultData) {
    super(defaultData);
  }

}
