/*
 * Backs GeneralDao, which declares no queries, so this class only holds the database and reports
 * its converters.
 */
package com.ralbetro.moreapp.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Implements GeneralDao over MoreAppDatabase.
 */
public final class GeneralDaoImpl implements GeneralDao {
    private final RoomDatabase __db;

    public GeneralDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed.
        return Collections.emptyList();
    }
}
