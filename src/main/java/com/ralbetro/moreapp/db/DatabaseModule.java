/*
 * Gives Dagger one MoreAppDatabase for the app, built by Room on a database file named by
 * DATABASE_NAME.
 */
package com.ralbetro.moreapp.db;

import android.content.Context;

import androidx.room.Room;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The app's database, built once.
 */
@Module
public class DatabaseModule {

    static final String DATABASE_NAME = "moreapp.db";

    @Provides
    @Singleton
    static MoreAppDatabase provideDatabase(Context context) {
        // @Singleton makes Dagger build this once per component and hand the same instance to
        // every caller.
        return Room.databaseBuilder(context, MoreAppDatabase.class, DATABASE_NAME).build();
    }
}
