/*
 * Keeps a string-to-string map encrypted as one JSON record in SharedPreferences. A second
 * preferences file holds the vault type, device-security type, strength, isEmpty flag,
 * failed-unlock count and background timestamp. The in-memory map is also the lock state: null
 * means locked, and unlocking loads it through getData, which decrypts with CryptoData using a
 * passcode picked by subclass. Every mutator first unlocks, creating an empty vault when none is
 * stored, then changes the map and re-encrypts all of it through storeData. The lifecycle hooks
 * appLaunched, backgroundEntered and appResumed use the config and the shared StateStore.isBioAuth
 * map to decide when to lock or auto-unlock.
 */
package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.arch.core.util.Function;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

abstract class VaultBase {
    public final IdentityVaultConfig config;
    protected final AppCompatActivity activity;
    /**
     * Compared only for CustomPasscodeVault in getData; while it stays 0, the first failed unlock
     * already reaches the limit (1 >= 0) and clears the vault.
     */
    protected int allowedInvalidUnlockAttempts = 0;
    protected String dataSharedPrefsName;
    protected String persistedValuesSharedPrefsName;
    protected String customPasscode;
    protected String biometricCypherKey;
    /**
     * Decrypted contents; null doubles as the locked state, so every path that fails to decrypt
     * resets it to null.
     */
    protected HashMap<String, String> data;
    protected Function<Void, Void> onUnlockCallback;
    protected Function<Boolean, Void> onLockCallback;
    protected Function<ErrorCallbackArgs, Void> onErrorCallback;

    public VaultBase(IdentityVaultConfig config, AppCompatActivity activity) {
        this.config = config;
        this.activity = activity;

        // The three preference and key names come back as a map keyed by name; a missing entry
        // leaves the matching field null.
        HashMap<String, String> names = VaultManager.getVaultSharedPrefNameAndBiometricsCypherKey(config, activity);
        this.dataSharedPrefsName = names.get("dataSharedPrefsName");
        this.persistedValuesSharedPrefsName = names.get("persistedValuesSharedPrefsName");
        this.biometricCypherKey = names.get("biometricCypherKey");
    }

    public static String getPersistedVaultType(String persistedValuesSharedPrefsName, AppCompatActivity activity) throws VaultError {
        SharedPreferences storage = activity.getSharedPreferences(persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        return storage.getString("vaultType", null);
    }

    public static String getPersistedVaultDeviceSecurityType(String persistedValuesSharedPrefsName, AppCompatActivity activity) {
        SharedPreferences storage = activity.getSharedPreferences(persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        return storage.getString("vaultDeviceSecurityType", null);
    }

    public static String getPersistedVaultStrength(String persistedValuesSharedPrefsName, AppCompatActivity activity) {
        SharedPreferences storage = activity.getSharedPreferences(persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        return storage.getString("vaultStrength", null);
    }

    /**
     * Wipes the stored record and the type keys first, then the cached isEmpty flag and in-memory
     * state, and finally removes biometric keys under all three names this vault uses.
     */
    public void clear() throws VaultError {
        this.clearStoredData();
        this.clearIsEmptyFlag();
        this.data = null;
        this.customPasscode = null;
        BiometricCipherHelper.removeKey(this.biometricCypherKey);
        BiometricCipherHelper.removeKey(this.dataSharedPrefsName);
        BiometricCipherHelper.removeKey(this.persistedValuesSharedPrefsName);
    }

    public void clearTypes() throws VaultError {
        try {
            SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
            Editor edit = storage.edit();
            edit.remove("vaultType");
            edit.remove("vaultDeviceSecurityType");
            edit.remove("vaultStrength");
            edit.apply();
        } catch (Exception e) {
            throw new VaultError("VaultBase.clearTypes, " + e);
        }
    }

    @Deprecated
    public boolean doesVaultExist() {
        // Also true whenever the vault is unlocked, even if nothing has been written to storage
        // yet.
        return this.checkIfVaultExists();
    }

    /**
     * Unlocks, creating an empty vault if none is stored, and returns the live map field itself
     * rather than a copy.
     */
    public HashMap<String, String> exportVault() throws VaultError {
        this.unlock(true);
        return this.data;
    }

    public String[] getKeys() throws VaultError {
        // A vault that was never stored yields null here instead of being created by the unlock
        // below.
        if (!this.doesVaultExist()) {
            return null;
        } else {
            this.unlock(true);
            return this.data.keySet().toArray(new String[0]);
        }
    }

    public String getValue(String key) throws VaultError {
        if (!this.doesVaultExist()) {
            return null;
        } else {
            this.unlock(true);
            return this.data.get(key);
        }
    }

    public void importVault(HashMap<String, String> data) throws VaultError {
        // The no-argument unlock creates the vault if needed; the imported map then replaces the
        // decrypted one and is encrypted with the current passcode.
        this.unlock();
        this.data = data;
        this.storeData();
    }

    public boolean isEmpty() {
        return this.getIsEmptyFlag();
    }

    public boolean isLocked() {
        return this.data == null;
    }

    public void lock(boolean shouldClear) {
        // Once unlocked, doesVaultExist is already true, so in practice only the locked state
        // decides whether the map and passcode get dropped and the callback runs.
        if (!this.isLocked() && this.doesVaultExist()) {
            this.data = null;
            this.customPasscode = null;

            if (this.onLockCallback != null) {
                this.onLockCallback.apply(shouldClear);
            }
        }

    }

    public void requestBiometricPrompt() throws VaultError {
        throw new SecurityNotAvailableError();
    }

    public void removeValue(String key) throws VaultError {
        this.unlock(true);
        this.data.remove(key);
        this.storeData();
    }

    public void setCustomPasscode(String passcode) throws VaultError {

        // Re-keys a custom-passcode vault: the export decrypts with the old passcode, and the
        // import's unlock is then a no-op because the map is loaded, so storeData writes the same
        // map encrypted with the new passcode.
        if (this instanceof CustomPasscodeVault && this.customPasscode != null && !this.customPasscode.equals(passcode)) {
            HashMap<String, String> exported = this.exportVault();
            this.customPasscode = passcode;
            this.importVault(exported);
        } else {
            this.customPasscode = passcode;
        }

    }

    public void setValue(String key, String value) throws VaultError {
        this.unlock(true);
        this.data.put(key, value);
        this.storeData();
    }

    public void unlock() throws VaultError {
        this.unlock(true);
    }

    public void unlock(boolean shouldCreate) throws VaultError {
        // With shouldCreate false, a vault with no stored record stays locked instead of getting
        // an empty record written.
        if (this.isLocked() && (this.doesVaultExist() || shouldCreate)) {
            this.getData();
            if (this.onUnlockCallback != null) {
                this.onUnlockCallback.apply(null);
            }
        }

    }

    public void onUnlock(Function<Void, Void> callback) {
        this.onUnlockCallback = callback;
    }

    public void onLock(Function<Boolean, Void> callback) {
        this.onLockCallback = callback;
    }

    public void onError(Function<ErrorCallbackArgs, Void> callback) {
        this.onErrorCallback = callback;
    }

    protected void appLaunched() throws VaultError {
        // Passes false so that loading the app never creates a vault that does not exist yet.
        if (this.config.unlockVaultOnLoad) {
            this.unlock(false);
        }

    }

    protected void appResumed() throws VaultError {
        try {
            boolean isBioAuthed;
            if (StateStore.isBioAuth.containsKey(this.config.key)) {
                isBioAuthed = StateStore.isBioAuth.get(this.config.key);
            } else {
                isBioAuthed = false;
            }

            // Java binds && before ||, so this branch runs when either this vault's entry or the
            // "<non-vault>" entry is true; it only resets those flags and skips the timeout check.
            if (isBioAuthed || StateStore.isBioAuth.containsKey("<non-vault>") && StateStore.isBioAuth.get("<non-vault>")) {
                StateStore.isBioAuth.put(this.config.key, false);
                if (StateStore.isBioAuth.containsKey("<non-vault>")) {
                    StateStore.isBioAuth.put("<non-vault>", false);
                }

            } else {
                Integer lockAfterBackgrounded = this.config.lockAfterBackgrounded;
                Long backgroundEnteredAt = this.getBackgroundEnteredAt();
                boolean shouldLock;
                // A missing or non-positive timeout or timestamp forces a lock, though the check
                // below still skips locking when no timeout is configured at all.
                if (lockAfterBackgrounded == null || backgroundEnteredAt == null || lockAfterBackgrounded <= 0 || backgroundEnteredAt <= 0L) {
                    shouldLock = true;
                } else {
                    // All values are in milliseconds: with a timeout of 2000 and a background time
                    // of 1000, a resume at 2500 (elapsed 1500) keeps the vault open, while a
                    // resume at 3500 (elapsed 2500) locks it.
                    long now = System.currentTimeMillis();
                    // Lock after a day, after the timeout, or when the clock went backwards
                    shouldLock = now - backgroundEnteredAt >= 86400000L || now - backgroundEnteredAt >= lockAfterBackgrounded || now <= backgroundEnteredAt;
                }
                if (lockAfterBackgrounded != null && shouldLock) {
                    this.lock(true);
                }

                // The timestamp is consumed on every non-biometric resume, so a later resume
                // without a new background event sees null and takes the forced-lock path.
                this.clearBackgroundEnteredAt();
                // Runs after the possible lock, so a vault configured to unlock on load re-opens
                // at once without creating a new one.
                if (this.isLocked() && this.config.unlockVaultOnLoad) {
                    this.unlock(false);
                }

                StateStore.isBioAuth.put(this.config.key, false);
                if (StateStore.isBioAuth.containsKey("<non-vault>")) {
                    StateStore.isBioAuth.put("<non-vault>", false);
                }

            }
        } catch (VaultError e) {
            throw e;
        } catch (Exception e) {
            throw new VaultError("VaultBase.appResumed, " + e);
        }
    }

    protected void backgroundEntered() {
        boolean isBioAuthed;
        if (StateStore.isBioAuth.containsKey(this.config.key)) {
            isBioAuthed = StateStore.isBioAuth.get(this.config.key);
        } else {
            isBioAuthed = false;
        }

        // The timestamp is only recorded when a timeout is configured; a timeout of 0 locks right
        // away unless this vault's isBioAuth entry is true.
        if (this.config.lockAfterBackgrounded != null) {
            this.setBackgroundEnteredAt(System.currentTimeMillis());
            if (this.config.lockAfterBackgrounded == 0 && !isBioAuthed) {
                this.lock(false);
            }
        }

    }

    private boolean checkIfVaultExists() {
        return !this.isLocked() || this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE).contains("data");
    }

    private boolean checkIfVaultStrengthConsistent() {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        String vaultStrength = storage.getString("vaultStrength", null);
        return vaultStrength != null && vaultStrength.equals(this.getVaultStrength());
    }

    private boolean isDecryptionSuccessful(JSONObject json) {
        // Returns false only when the decrypted JSON has exactly the three keys data, iv and salt,
        // that is, when it still has the shape of an encrypted envelope rather than vault
        // contents.
        return json.length() != 3 || !json.has("data") || !json.has("iv") || !json.has("salt");
    }

    protected void clearStoredData() throws VaultError {
        try {
            SharedPreferences storageData = this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE);
            Editor dataEditor = storageData.edit();
            dataEditor.remove("data");
            dataEditor.apply();
            SharedPreferences storagePersisted = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
            Editor persistedEditor = storagePersisted.edit();
            persistedEditor.remove("vaultType");
            persistedEditor.remove("vaultDeviceSecurityType");
            persistedEditor.remove("vaultStrength");
            persistedEditor.apply();
        } catch (Exception e) {
            throw new VaultError("VaultBase.clearStoredData, " + e);
        }
    }

    protected abstract String getVaultStrength();

    protected abstract String getVaultType();

    protected void getData() throws VaultError {
        try {
            if (this.data == null) {
                this.data = new HashMap<>();

                // A missing record means a brand-new vault, which takes the else branch and gets
                // an empty encrypted record written.
                String storageString = this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE).getString("data", null);

                if (storageString != null) {
                    // DeviceSecurityStrongVault encrypts with its masterPasscode field and every
                    // other vault with customPasscode; storeData uses the same choice so both
                    // directions match.
                    String usePasscode = this instanceof DeviceSecurityStrongVault ? ((DeviceSecurityStrongVault) this).masterPasscode : this.customPasscode;

                    String decryptedString = CryptoData.decrypt(this.dataSharedPrefsName, storageString, usePasscode, this.activity.getApplicationContext());

                    JSONObject json = new JSONObject(decryptedString);
                    // A device-security vault whose output still looks like an envelope and whose
                    // stored strength differs from the current one is wiped and reported as
                    // invalidated credentials.
                    if (!this.isDecryptionSuccessful(json) && (this instanceof DeviceSecurityStrongVault || this instanceof DeviceSecurityWeakVault) && !this.checkIfVaultStrengthConsistent()) {
                        this.clear();
                        throw new InvalidatedCredentialsError();
                    }

                    Iterator<String> iter = json.keys();

                    while (iter.hasNext()) {
                        String key = iter.next();
                        String encryptedValue = json.getString(key);
                        this.data.put(key, encryptedValue);
                    }

                    this.refreshIsEmptyFlag();
                } else {
                    this.storeData();
                }

                // Any successful load, including the creation of a new vault, resets the persisted
                // failure counter.
                this.setFailedUnlockAttempts(0);
            }
        } catch (AuthFailedError e) {
            // lock only acts when the map is set, but the map was set before decrypting, so the
            // partial map is dropped here.
            this.lock(false);
            if (this instanceof CustomPasscodeVault) {
                // Example with an allowance of 3: a stored count of 2 becomes 3, which reaches the
                // limit, so the vault is cleared, the counter is reset and
                // TooManyFailedAttemptsError replaces the auth error; at a stored count of 1 the
                // count is saved as 2 and the original error is rethrown.
                int currentFailAttempts = this.getFailedUnlockAttempts() + 1;
                if (currentFailAttempts >= this.allowedInvalidUnlockAttempts) {
                    this.clear();
                    this.setFailedUnlockAttempts(0);
                    throw new TooManyFailedAttemptsError();
                }

                this.setFailedUnlockAttempts(currentFailAttempts);
            }

            throw e;
        } catch (JSONException e) {
            this.data = null;
            // Unparsable output combined with a changed strength value is treated as invalidated
            // credentials and clears the vault; otherwise the JSON error is wrapped.
            if (!this.checkIfVaultStrengthConsistent()) {
                this.clear();
                throw new InvalidatedCredentialsError();
            }

            throw new VaultError("VaultBase.getData JSONException, " + e);
        } catch (VaultError e) {
            this.data = null;
            throw e;
        } catch (Exception e) {
            this.data = null;
            throw new VaultError("VaultBase.getData, " + e);
        }
    }

    protected void storeData() throws VaultError {
        try {
            // The whole map is serialized and encrypted on each write, so every setValue or
            // removeValue rewrites the full record.
            JSONObject obj = new JSONObject(this.data);
            String stringData = obj.toString();
            String usePasscode = this instanceof DeviceSecurityStrongVault ? ((DeviceSecurityStrongVault) this).masterPasscode : this.customPasscode;
            String encryptedData = CryptoData.encrypt(this.dataSharedPrefsName, stringData, usePasscode, this.activity.getApplicationContext());

            String vaultType = this.getVaultType();
            String vaultStrength = this.getVaultStrength();

            SharedPreferences storageData = this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE);
            Editor dataEditor = storageData.edit();
            dataEditor.putString("data", encryptedData);
            dataEditor.apply();

            SharedPreferences storagePersisted = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
            Editor persistedEditor = storagePersisted.edit();
            persistedEditor.putString("vaultType", vaultType);
            persistedEditor.putString("vaultDeviceSecurityType", this.config.deviceSecurityType);
            persistedEditor.putString("vaultStrength", vaultStrength);
            persistedEditor.apply();

            // Updated last, so the flag only reflects a map whose record has already been queued
            // for writing.
            this.refreshIsEmptyFlag();
        } catch (Exception e) {
            throw new VaultError("VaultBase.storeData, " + e);
        }
    }

    private int getFailedUnlockAttempts() {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        return storage.getInt("unlockAttempts", 0);
    }

    private void setFailedUnlockAttempts(int attempts) {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        Editor edit = storage.edit();
        edit.putInt("unlockAttempts", attempts);
        edit.apply();
    }

    private Long getBackgroundEnteredAt() {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        // Returns null when no timestamp is stored, so appResumed can tell "never backgrounded"
        // apart from a stored value.
        return storage.contains("backgroundEnteredAt") ? storage.getLong("backgroundEnteredAt", -1L) : null;
    }

    private void clearBackgroundEnteredAt() {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        Editor edit = storage.edit();
        edit.remove("backgroundEnteredAt");
        edit.apply();
    }

    private void setBackgroundEnteredAt(long timestamp) {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        Editor edit = storage.edit();
        edit.putLong("backgroundEnteredAt", timestamp);
        edit.apply();
    }

    private void refreshIsEmptyFlag() {
        if (!this.isLocked()) {
            // Skipped while locked because the key count of the map is unknown then.
            this.setIsEmptyFlag(this.data.keySet().toArray(new String[0]).length <= 0);
        }

    }

    // clear this flag when data is cleared
    private void clearIsEmptyFlag() {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        Editor edit = storage.edit();
        edit.remove("isEmpty");
        edit.apply();
    }

    private boolean getIsEmptyFlag() {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        if (storage.contains("isEmpty")) {
            // A stored flag is returned as is; otherwise the flag is derived from whether an
            // encrypted record exists and cached for later calls.
            return storage.getBoolean("isEmpty", true);
        } else {
            // No stored flag yet: derive it from the presence of data
            if (this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE).contains("data")) {
                this.setIsEmptyFlag(false);
                return false;
            } else {
                this.setIsEmptyFlag(true);
                return true;
            }
        }
    }

    private void setIsEmptyFlag(boolean val) {
        SharedPreferences storage = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        Editor edit = storage.edit();
        edit.putBoolean("isEmpty", val);
        edit.apply();
    }

    protected void handleError(VaultError err) {
        // MissingBiometricsError and MismatchedDeviceSecurityVault never reach the callback; all
        // other errors are converted to JSON and tagged with this vault's key.
        if (!(err instanceof MissingBiometricsError) && !(err instanceof MismatchedDeviceSecurityVault) && this.onErrorCallback != null) {
            ErrorCallbackArgs args = new ErrorCallbackArgs();
            args.error = VaultErrors.toJSON(err);
            args.vaultKey = this.config.key;
            this.onErrorCallback.apply(args);
        }

    }
}
