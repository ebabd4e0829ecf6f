/*
 * A Room database that declares one abstract accessor per DAO. Callers get the general, points,
 * clubs, product and shopping-list DAOs through these accessors, and Room supplies their
 * implementations.
 */
package com.ralbetro.moreapp.db;

import androidx.room.RoomDatabase;

import com.ralbetro.moreapp.db.dao.ClubsDao;
import com.ralbetro.moreapp.db.dao.GeneralDao;
import com.ralbetro.moreapp.db.dao.ProductDao;
import com.ralbetro.moreapp.db.dao.ShoppingListDao;
import com.ralbetro.moreapp.mypoints.data.dao.MyPointsDao;

public abstract class MoreAppDatabase extends RoomDatabase {
    public abstract GeneralDao generalDao();
    public abstract MyPointsDao myPointsDao();
    public abstract ClubsDao clubsDao();
    public abstract ProductDao productDao();
    public abstract ShoppingListDao shoppingListDao();
}
