/*
 * Checks that CapacitorInsets.top answers the system status bar height converted from pixels to
 * dp.
 */
package com.ralbetro.my.plugins.insets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetro.my.CapacitorPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CapacitorInsetsPluginTest {

    /**
     * At xxhdpi the density is 3, so the 72 px status bar height checked below answers 72 / 3 = 24
     * dp.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void topAnswersTheStatusBarHeightInDp() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        int px = page.activity.getResources().getDimensionPixelSize(
                page.activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));

        // The value comes back as a double in data.value and is compared with a tolerance of
        // 0.001.
        JSONObject answer = page.call("CapacitorInsets", "top", new JSONObject());

        assertTrue(answer.getBoolean("success"));
        assertEquals(72, px);
        assertEquals(24.0, answer.getJSONObject("data").getDouble("value"), 0.001);
    }
}
