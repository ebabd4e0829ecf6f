package com.ralbetro.moreapp.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Implements GeneralDao over MoreAppDatabase.
 */
public final class TransactionDaoImpl implements GeneralDao {
    private final RoomDatabase __db;

    public TransactionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
