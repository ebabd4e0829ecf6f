package com.lanvaria.IdentityVault;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State shared by the vaults and the prompt activities: whether a biometric prompt is in progress,
 * per vault key (or "<non-vault>" for a prompt not tied to a vault).
 */
public class StateStore {
    public static final Map<String, Boolean> isBioAuth = new ConcurrentHashMap<>();
}
