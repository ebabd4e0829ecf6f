/*
 * Checks that addToWallet answers success and echoes its base64 option back in data.
 */
package com.ralbetro.my.plugins.passtowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetro.my.CapacitorPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapacitorPassToWalletPluginTest {

    @Test
    public void addToWalletAnswersWithItsOptions() throws Exception {
        CapacitorPage page = CapacitorPage.launch();

        // The test looks only at the echoed option, which must come back unchanged.
        JSONObject answer = page.call("CapacitorPassToWallet", "addToWallet", new JSONObject().put("base64", "UEtQQVNT"));

        assertTrue(answer.getBoolean("success"));
        assertEquals("UEtQQVNT", answer.getJSONObject("data").getString("base64"));
    }
}
