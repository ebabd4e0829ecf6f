package com.ralbetro.my;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;
import com.ralbetro.my.plugins.capacitorfirebase.appcheck.CapacitorFirebaseAppCheckPlugin;
import com.ralbetro.my.plugins.insets.CapacitorInsetsPlugin;
import com.ralbetro.my.plugins.passtowallet.CapacitorPassToWalletPlugin;

/**
 * The app's start: Capacitor's bridge, which loads the web app from assets/public, with the app's own
 * Capacitor plug-ins registered. The Cordova plug-ins come from res/xml/config.xml.
 */
public class MainActivity extends BridgeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerPlugin(CapacitorInsetsPlugin.class);
        registerPlugin(CapacitorFirebaseAppCheckPlugin.class);
        registerPlugin(CapacitorPassToWalletPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
