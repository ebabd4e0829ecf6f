/*
 * Holds the RoomDatabase handed to it; MyPointsDao declares no queries, so there is nothing else
 * to carry out.
 */
package com.ralbetro.moreapp.mypoints.data.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Implements MyPointsDao over MoreAppDatabase.
 */
public final class PointsDaoImpl implements MyPointsDao {
    private final RoomDatabase __db;

    public PointsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * No type converters are needed, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
