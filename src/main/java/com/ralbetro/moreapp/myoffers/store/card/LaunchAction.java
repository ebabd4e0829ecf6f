package com.ralbetro.moreapp.myoffers.store.card;

/**
 * Where the store offers card leads: to choosing a home store, or to the home store's offers.
 */
public enum LaunchAction {
    LAUNCH_CHOOSE_STORE,
    LAUNCH_STORE_OFFERS
}
