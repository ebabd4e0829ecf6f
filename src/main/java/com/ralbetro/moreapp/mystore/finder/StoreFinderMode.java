package com.ralbetro.moreapp.mystore.finder;

/**
 * What the store finder is opened for; its ordinal is passed in the arguments under "keyType".
 * FIND looks for a store, VIEW shows the customer's store, CHANGE chooses another one.
 */
public enum StoreFinderMode {
    FIND,
    VIEW,
    CHANGE
}
