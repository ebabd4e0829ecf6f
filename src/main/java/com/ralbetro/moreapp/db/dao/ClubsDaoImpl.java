/*
 * Backs ClubsDao, which declares no queries, so this class only holds the database and reports its
 * converters.
 */
package com.ralbetro.moreapp.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Implements ClubsDao over MoreAppDatabase.
 */
public final class ClubsDaoImpl implements ClubsDao {
    private final RoomDatabase __db;

    public ClubsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed.
        return Collections.emptyList();
    }
}
