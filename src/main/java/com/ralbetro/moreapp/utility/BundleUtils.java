package com.ralbetro.moreapp.utility;

import android.os.Bundle;

/**
 * Reads a typed value out of an intent's extras or a fragment's arguments.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** The value under the key if it is of the given type, else null. */
    public static <T> T getExtra(Bundle bundle, Class<T> type, String key) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
