/*
 * Routes each plugin action to the VaultBase registered under the config's key, in a static map
 * shared by every VaultManager instance. setup builds the vault class the config asks for, refuses
 * a stored device security vault whose security type differs, then registers the vault and calls
 * appLaunched. migrateDeviceSecurityVault and updateConfig replace a registered vault with a fresh
 * one and carry over its listeners. Every other action finds its vault through vaultFor, which
 * throws a VaultError when no setup has registered that key.
 */
package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;
import androidx.arch.core.util.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the vaults that the web has set up, by their config key, and carries each plugin action to
 * the vault it names. The vaults live as long as the process; a vault must be set up before any
 * other action names it.
 */
public class VaultManager {
    /**
     * Static and shared by all instances; a later setup with a key that is already present
     * replaces the earlier vault.
     */
    private static final Map<String, VaultBase> vaults = new ConcurrentHashMap<>();
    /** The activity of the latest setup; a migrated vault is made on it. */
    private static AppCompatActivity activity;

    private Function<IdentityVaultConfig, Void> onConfigChangedCallback;

    public static VaultBase getVault(String key) {
        return vaults.get(key);
    }

    /** The names of a vault's two preference files and of its biometric keys, from its key. */
    public static HashMap<String, String> getVaultSharedPrefNameAndBiometricsCypherKey(IdentityVaultConfig config, AppCompatActivity activity) {
        // Example: package app.demo and key auth give app.demo.IdentityVault.auth.data, .values
        // and .biometric. Two configs with the same key share all three names.
        String base = activity.getPackageName() + ".IdentityVault." + config.key;
        HashMap<String, String> names = new HashMap<>();
        names.put("dataSharedPrefsName", base + ".data");
        names.put("persistedValuesSharedPrefsName", base + ".values");
        names.put("biometricCypherKey", base + ".biometric");
        return names;
    }

    public void setup(IdentityVaultConfig config, AppCompatActivity activity) throws VaultError {
        VaultManager.activity = activity;
        // Built first, so an unknown type fails with InvalidArgumentsError before any stored value
        // is read.
        VaultBase vault = createVault(config, activity);
        String persistedValues = getVaultSharedPrefNameAndBiometricsCypherKey(config, activity).get("persistedValuesSharedPrefsName");
        String persistedType = VaultBase.getPersistedVaultType(persistedValues, activity);
        String persistedSecurity = VaultBase.getPersistedVaultDeviceSecurityType(persistedValues, activity);
        // Only a stored DeviceSecurity vault with a recorded security type is compared. For
        // example, stored Biometrics against a config with no deviceSecurityType (read as Both)
        // throws, and the vault is not registered.
        if ("DeviceSecurity".equals(persistedType) && "DeviceSecurity".equals(config.type) && persistedSecurity != null && !persistedSecurity.equals(config.deviceSecurityType)) {
            throw new MismatchedDeviceSecurityVault(config);
        }
        vaults.put(config.key, vault);
        // Reached only by a vault that passed the check and is already in the map.
        vault.appLaunched();
    }

    /** A stored vault made for another device security type is cleared and set up again empty. */
    public void migrateDeviceSecurityVault(IdentityVaultConfig config) throws VaultError {
        // Uses the activity from the latest setup rather than one passed in, so a setup must have
        // run before this call.
        VaultBase vault = createVault(config, activity);
        vault.clear();
        vault.clearTypes();
        VaultBase old = vaults.get(config.key);
        // old is null when nothing is registered under this key, for example after a first setup
        // that threw the mismatch error; then no listeners carry over.
        if (old != null) {
            vault.onLockCallback = old.onLockCallback;
            vault.onUnlockCallback = old.onUnlockCallback;
            vault.onErrorCallback = old.onErrorCallback;
        }
        vaults.put(config.key, vault);
    }

    public void clear(IdentityVaultConfig config) throws VaultError {
        vaultFor(config).clear();
    }

    public boolean doesVaultExist(IdentityVaultConfig config) throws VaultError {
        return vaultFor(config).doesVaultExist();
    }

    public String exportVault(IdentityVaultConfig config) throws VaultError {
        return new JSONObject(vaultFor(config).exportVault()).toString();
    }

    public void importVault(IdentityVaultConfig config, String json) throws VaultError {
        VaultBase vault = vaultFor(config);
        HashMap<String, String> data = new HashMap<>();
        // The whole JSON is read into a map before the vault is called, so malformed input changes
        // nothing stored.
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            throw new InvalidArgumentsError("json must be a JSON object of the vault's keys and values: " + e.getLocalizedMessage());
        }
        vault.importVault(data);
    }

    public IdentityVaultConfig getVaultConfig(IdentityVaultConfig config) throws VaultError {
        return vaultFor(config).config;
    }

    /** Replaces the vault's config, keeping its open data and secrets, and tells the listener. */
    public void updateConfig(IdentityVaultConfig config) throws VaultError {
        VaultBase old = vaultFor(config);
        // Built on the old vault's activity; its class follows the new config, yet it receives the
        // old data and custom passcode either way.
        VaultBase vault = createVault(config, old.activity);
        vault.data = old.data;
        vault.customPasscode = old.customPasscode;
        // The master passcode is copied only from one strong vault to another; otherwise the
        // replacement starts without it.
        if (old instanceof DeviceSecurityStrongVault && vault instanceof DeviceSecurityStrongVault) {
            ((DeviceSecurityStrongVault) vault).masterPasscode = ((DeviceSecurityStrongVault) old).masterPasscode;
        }
        vault.onLockCallback = old.onLockCallback;
        vault.onUnlockCallback = old.onUnlockCallback;
        vault.onErrorCallback = old.onErrorCallback;
        vaults.put(config.key, vault);
        // An unlocked vault writes its open data again through the replacement; a locked vault
        // leaves its stored data as it is.
        if (!vault.isLocked()) {
            vault.storeData();
        }
        // The listener is called only after the replacement is registered and its data written.
        if (onConfigChangedCallback != null) {
            onConfigChangedCallback.apply(config);
        }
    }

    public boolean isEmpty(IdentityVaultConfig config) throws VaultError {
        return vaultFor(config).isEmpty();
    }

    public boolean isLocked(IdentityVaultConfig config) throws VaultError {
        return vaultFor(config).isLocked();
    }

    /** The keys as a JSON array string; an empty array when nothing is stored. */
    public String getKeys(IdentityVaultConfig config) throws VaultError {
        String[] keys = vaultFor(config).getKeys();
        // A null key array becomes "[]" rather than an error.
        return new JSONArray(keys == null ? Arrays.asList() : Arrays.asList(keys)).toString();
    }

    public String getValue(IdentityVaultConfig config, String key) throws VaultError {
        return vaultFor(config).getValue(key);
    }

    public void setValue(IdentityVaultConfig config, String key, String value) throws VaultError {
        vaultFor(config).setValue(key, value);
    }

    public void removeValue(IdentityVaultConfig config, String key) throws VaultError {
        vaultFor(config).removeValue(key);
    }

    public void setCustomPasscode(IdentityVaultConfig config, String passcode) throws VaultError {
        vaultFor(config).setCustomPasscode(passcode);
    }

    public void lock(IdentityVaultConfig config) throws VaultError {
        vaultFor(config).lock(false);
    }

    public void unlock(IdentityVaultConfig config) throws VaultError {
        vaultFor(config).unlock();
    }

    public void vaultManagerAppResumed(IdentityVaultConfig config) throws VaultError {
        vaultFor(config).appResumed();
    }

    public void vaultManagerAppEnteredBackground() {
        // Every registered vault is told, and this call cannot fail on an unknown key.
        for (VaultBase vault : vaults.values()) {
            vault.backgroundEntered();
        }
    }

    public void onLock(IdentityVaultConfig config, Function<Boolean, Void> callback) throws VaultError {
        vaultFor(config).onLock(callback);
    }

    public void onUnlock(IdentityVaultConfig config, Function<Void, Void> callback) throws VaultError {
        vaultFor(config).onUnlock(callback);
    }

    public void onError(IdentityVaultConfig config, Function<ErrorCallbackArgs, Void> callback) throws VaultError {
        vaultFor(config).onError(callback);
    }

    public void onConfigChanged(Function<IdentityVaultConfig, Void> callback) {
        this.onConfigChangedCallback = callback;
    }

    private static VaultBase vaultFor(IdentityVaultConfig config) throws VaultError {
        return vaultFor(config.key);
    }

    /** The vault set up under the key; an error when none is. */
    static VaultBase vaultFor(String key) throws VaultError {
        VaultBase vault = vaults.get(key);
        if (vault == null) {
            throw new VaultError("No vault with the key '" + key + "' is set up; call setup first.");
        }
        return vault;
    }

    private static VaultBase createVault(IdentityVaultConfig config, AppCompatActivity activity) throws VaultError {
        switch (config.type) {
            case "CustomPasscode":
                return new CustomPasscodeVault(config, activity);
            case "DeviceSecurity":
                // The choice between strong and weak is made from the keystore hardware each time
                // a vault is built and is not stored in the config. A device that reports only
                // StrongBox still gets the strong vault.
                return Device.getInstance().hasSecureHardware(activity) ? new DeviceSecurityStrongVault(config, activity) : new DeviceSecurityWeakVault(config, activity);
            default:
                throw new InvalidArgumentsError("Config property 'type' must be 'CustomPasscode' or 'DeviceSecurity', not '" + config.type + "'.");
        }
    }
}
