/*
 * Checks CapacitorFirebaseAppCheck through Capacitor messages on a freshly launched page.
 * getAppCheckToken is refused until initializeAppCheck has run, and with the debug provider it
 * then answers a token and its expiry. call waits for the fromNative answer that carries the
 * message's callback id.
 */
package com.ralbetro.my.plugins.capacitorfirebase.appcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetro.my.CapacitorPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapacitorFirebaseAppCheckPluginTest {

    @Test
    public void tokenIsRefusedBeforeInitialisationAndAnsweredWithItsExpiryAfterIt() throws Exception {
        CapacitorPage page = CapacitorPage.launch();

        // Before initialisation the answer has success false, and its error message says that no
        // provider is installed.
        JSONObject refused = page.call("CapacitorFirebaseAppCheck", "getAppCheckToken", new JSONObject());
        assertFalse(refused.getBoolean("success"));
        assertEquals("No AppCheckProvider installed.", refused.getJSONObject("error").getString("message"));

        JSONObject initialised = page.call("CapacitorFirebaseAppCheck", "initializeAppCheck", new JSONObject().put("debug", true));
        assertTrue(initialised.getJSONObject("data").getBoolean("success"));

        // exp is compared with System.currentTimeMillis taken just before the call, so it is
        // expected in epoch milliseconds.
        long before = System.currentTimeMillis();
        JSONObject token = page.call("CapacitorFirebaseAppCheck", "getAppCheckToken", new JSONObject());
        assertTrue(token.getBoolean("success"));
        assertTrue(token.getJSONObject("data").getString("token").startsWith("debug."));
        assertTrue(token.getJSONObject("data").getLong("exp") > before);
    }
}
