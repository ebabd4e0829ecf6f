/*
 * Reports which biometric hardware, enrolment and lock-screen security the device has, using
 * PackageManager, BiometricManager and KeyguardManager. It also keeps two pieces of shared state
 * in the single instance returned by getInstance: a biometric lockout and the privacy-screen
 * settings. The lockout is set by setBiometricsLock (temporary) or setPermanentBiometricsLock,
 * read by isLockedOutOfBiometrics, and lifted only by clearBiometricsLock.
 */
package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.biometric.BiometricManager;

import org.json.JSONArray;

/**
 * The device's biometric and lock-screen facts, and the settings the web makes for hiding the
 * screen in the background. One instance per process.
 */
public class Device {
    /** A temporary biometric lockout lasts 30 seconds on Android. */
    private static final long LOCKOUT_MILLIS = 30000L;

    public static Device device;

    private boolean hideScreenOnBackground;
    private boolean dimBackgroundBehindBiometrics;
    private long lockedOutUntil;
    private boolean permanentlyLockedOut;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized Device getInstance() {
        if (device == null) {
            device = new Device();
        }
        return device;
    }

    public JSONArray getAvailableHardware(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        JSONArray hardware = new JSONArray();
        // These are hardware features, reported whether or not anything is enrolled; the array
        // keeps the order fingerprint, face, iris.
        if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            hardware.put("fingerprint");
        }
        if (pm.hasSystemFeature(PackageManager.FEATURE_FACE)) {
            hardware.put("face");
        }
        if (pm.hasSystemFeature(PackageManager.FEATURE_IRIS)) {
            hardware.put("iris");
        }
        return hardware;
    }

    public synchronized boolean isLockedOutOfBiometrics() {
        // elapsedRealtime counts from boot and keeps running in sleep, so wall-clock changes don't
        // move the window. lockedOutUntil starts at 0, so before any lockout only the permanent
        // flag can make this true.
        return permanentlyLockedOut || SystemClock.elapsedRealtime() < lockedOutUntil;
    }

    public synchronized void setBiometricsLock() {
        // Each call restarts the window: a call at elapsedRealtime 100000 locks out until 130000.
        lockedOutUntil = SystemClock.elapsedRealtime() + LOCKOUT_MILLIS;
    }

    public synchronized void setPermanentBiometricsLock() {
        permanentlyLockedOut = true;
    }

    public synchronized void clearBiometricsLock() {
        lockedOutUntil = 0L;
        permanentlyLockedOut = false;
    }

    /** "strong", "weak" or "none", by the class of biometrics that can authenticate now. */
    public String getBiometricStrengthLevel(Activity activity) {
        BiometricManager manager = BiometricManager.from(activity);
        // Strong is tested first because a strong biometric also passes the weak check and would
        // otherwise be reported as weak.
        if (manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            return "strong";
        }
        if (manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            return "weak";
        }
        return "none";
    }

    public boolean isHideScreenOnBackgroundEnabled() {
        return hideScreenOnBackground;
    }

    public boolean isDimBackgroundBehindBiometricsEnabled() {
        return dimBackgroundBehindBiometrics;
    }

    public void setHideScreenOnBackgroundEnabled(boolean enabled, boolean dim) {
        this.hideScreenOnBackground = enabled;
        this.dimBackgroundBehindBiometrics = dim;
    }

    /** Whether the keys of the Android Keystore live in secure hardware. */
    public boolean hasSecureHardware(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_HARDWARE_KEYSTORE) || pm.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);
    }

    public boolean isDevicePasscodeSet(Activity activity) {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as no passcode.
        return keyguard != null && keyguard.isDeviceSecure();
    }

    /** Biometrics are enabled when some are enrolled and can authenticate. */
    public boolean isBiometricsEnabled(Activity activity) {
        return BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** Biometrics are supported when the hardware is there, enrolled or not. */
    public boolean isBiometricsSupported(Activity activity) {
        int result = BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // The NONE_ENROLLED result counts as supported, so this can be true while
        // isBiometricsEnabled is false.
        return result == BiometricManager.BIOMETRIC_SUCCESS || result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }
}
