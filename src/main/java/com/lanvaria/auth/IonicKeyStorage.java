package com.lanvaria.auth;

import com.bottlerocketstudios.vault.keys.storage.KeyStorage;

/**
 * A key storage that can be locked: locking forgets the key held in memory, and a locked storage
 * must load its key again before use.
 */
public interface IonicKeyStorage extends KeyStorage {
    boolean isLocked();

    void lock();
}
