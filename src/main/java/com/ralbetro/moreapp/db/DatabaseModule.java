package com.ralbetro.moreapp.db;

import android.content.Context;

import androidx.room.Room;

import com.ralbetro.moreapp.db.dao.ChristmasSaverDao;
import com.ralbetro.moreapp.db.dao.ProductDao;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The app's database, built once, and its DAOs.
 */
@Module
public class DatabaseModule {

    static final String DATABASE_NAME = "moreapp.db";

    @Provides
    @Singleton
    static MoreAppDatabase provideDatabase(Context context) {
        return Room.databaseBuilder(context, MoreAppDatabase.class, DATABASE_NAME).build();
    }

    @Provides
    static ChristmasSaverDao provideShoppingDao(MoreAppDatabase database) {
        return database.christmasSaverDao();
    }

    @Provides
    static ProductDao provideProductDao(MoreAppDatabase database) {
        return database.settingsDao();
    }
}
