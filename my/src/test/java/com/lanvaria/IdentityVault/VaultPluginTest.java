package com.lanvaria.IdentityVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultPluginTest {

    private static JSONObject config(String key) throws Exception {
        return new JSONObject().put("key", key).put("type", "CustomPasscode");
    }

    @Test
    public void valueSetIsReadBackAndALockedVaultOpensOnlyWithItsPasscode() throws Exception {
        PageCalls page = new PageCalls();
        JSONObject config = config("locking");
        page.call("VaultPlugin", "setup", config);
        page.call("VaultPlugin", "setCustomPasscode", config, "1234");
        page.call("VaultPlugin", "setValue", config, "token", "abc");
        assertEquals("abc", PageCalls.message(page.call("VaultPlugin", "getValue", config, "token")));

        page.call("VaultPlugin", "lock", config);
        assertEquals("true", PageCalls.message(page.call("VaultPlugin", "isLocked", config)));
        String read = page.send("VaultPlugin", "getValue", config, "token");
        String locked = page.answerTo(read);
        assertTrue(locked.startsWith("cordova.callbackFromNative('" + read + "',false,"));
        assertEquals(1, ((JSONObject) PageCalls.message(locked)).getInt("code"));

        page.call("VaultPlugin", "setCustomPasscode", config, "1234");
        page.call("VaultPlugin", "unlock", config);
        assertEquals("abc", PageCalls.message(page.call("VaultPlugin", "getValue", config, "token")));
    }

    @Test
    public void exportThenImportIntoAClearedVaultRestoresTheValues() throws Exception {
        PageCalls page = new PageCalls();
        JSONObject config = config("moving");
        page.call("VaultPlugin", "setup", config);
        page.call("VaultPlugin", "setCustomPasscode", config, "0000");
        page.call("VaultPlugin", "setValue", config, "a", "1");
        page.call("VaultPlugin", "setValue", config, "b", "2");
        String exported = page.call("VaultPlugin", "exportVault", config);

        page.call("VaultPlugin", "clear", config);
        assertEquals("true", PageCalls.message(page.call("VaultPlugin", "isEmpty", config)));
        page.call("VaultPlugin", "setCustomPasscode", config, "0000");
        page.call("VaultPlugin", "importVault", config, PageCalls.message(exported));
        assertEquals("1", PageCalls.message(page.call("VaultPlugin", "getValue", config, "a")));
        assertEquals("2", PageCalls.message(page.call("VaultPlugin", "getValue", config, "b")));
    }

    @Test
    public void unknownActionAndBadConfigAreErrors() throws Exception {
        PageCalls page = new PageCalls();
        String unknown = page.call("VaultPlugin", "frobnicate", config("x"));
        assertTrue(unknown.contains("Method not found: frobnicate"));
        String missingKey = page.call("VaultPlugin", "setup", new JSONObject().put("type", "CustomPasscode"));
        assertTrue(missingKey.contains("missing the required 'key' property") && missingKey.contains("\"code\":2"));
    }
}
