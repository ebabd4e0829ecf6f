package com.ralbetro.moreapp.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Runs the DAOs' SQL with its values bound as parameters, the way Room's DAO implementations do:
 * writes in a transaction (so observed queries hear of them), reads off the main thread.
 */
final class Statements {

    private Statements() {
    }

    static int update(RoomDatabase db, String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = db.compileStatement(sql);
        SimpleSQLiteQuery.bind(statement, args);
        db.beginTransaction();
        try {
            final int rows = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    static long insert(RoomDatabase db, String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = db.compileStatement(sql);
        SimpleSQLiteQuery.bind(statement, args);
        db.beginTransaction();
        try {
            final long rowId = statement.executeInsert();
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    static <T> List<T> query(RoomDatabase db, Function<Cursor, T> row, String sql, Object... args) {
        db.assertNotSuspendingTransaction();
        try (Cursor cursor = db.query(new SimpleSQLiteQuery(sql, args))) {
            final List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(row.apply(cursor));
            }
            return result;
        }
    }

    /** The query's rows, read again whenever one of the tables changes while it is observed. */
    static <T> LiveData<List<T>> observe(RoomDatabase db, String[] tables, Function<Cursor, T> row, String sql, Object... args) {
        return db.getInvalidationTracker().createLiveData(tables, false, () -> query(db, row, sql, args));
    }

    /** The first row, or null when there is none. */
    static <T> LiveData<T> observeOne(RoomDatabase db, String[] tables, Function<Cursor, T> row, String sql, Object... args) {
        return db.getInvalidationTracker().createLiveData(tables, false, () -> {
            final List<T> rows = query(db, row, sql, args);
            return rows.isEmpty() ? null : rows.get(0);
        });
    }
}
