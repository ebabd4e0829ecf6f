/*
 * Store finder screen for the splash flow, with all behavior from BaseStoreFinderFragment.
 */
package com.ralbetro.moreapp.splash;

import com.ralbetro.moreapp.mystore.finder.BaseStoreFinderFragment;

public class SplashStoreFinderFragment extends BaseStoreFinderFragment {}
