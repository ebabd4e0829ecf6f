/*
 * Runs each ProductDao query through Statements. Reads map cursor columns by position to
 * ShoppingListProduct or ShoppingLocation, writes run in a transaction and return a row id, and
 * getLocations() yields LiveData that re-reads whenever PRODUCT_LOCATION changes.
 */
package com.ralbetro.moreapp.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.ralbetro.moreapp.db.pojo.mylists.Product;
import com.ralbetro.moreapp.db.pojo.mylists.ProductLocation;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListProduct;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingLocation;

import java.util.Collections;
import java.util.List;

/**
 * Implements ProductDao over MoreAppDatabase.
 */
public final class ProductDaoImpl implements ProductDao {
    private final RoomDatabase __db;

    public ProductDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<ShoppingListProduct> searchProducts(String text, int limit) {
        // Columns are read by position, so the SELECT must keep ID first and NAME second.
        return Statements.query(__db, cursor -> new ShoppingListProduct(cursor.getLong(0), cursor.getString(1)),
                "SELECT ID, NAME FROM PRODUCT WHERE NAME LIKE '%' || ? || '%' ORDER BY NAME LIMIT ?", text, limit);
    }

    @Override
    public List<ShoppingListProduct> getProducts(String name) {
        return Statements.query(__db, cursor -> new ShoppingListProduct(cursor.getLong(0), cursor.getString(1)),
                "SELECT ID, NAME FROM PRODUCT WHERE NAME = ?", name);
    }

    @Override
    public long insertProduct(Product product) {
        // Returns the new product's row id; a name already in PRODUCT is rejected by the unique
        // NAME index.
        return Statements.insert(__db, "INSERT INTO PRODUCT (LOCATION_ID, NAME) VALUES (?, ?)", product.locationId, product.name);
    }

    @Override
    public void setProductLocation(long productId, long locationId) {
        // Binds locationId before productId because the SQL's first placeholder sets LOCATION_ID,
        // while the method takes the product first.
        Statements.update(__db, "UPDATE PRODUCT SET LOCATION_ID = ? WHERE ID = ?", locationId, productId);
    }

    @Override
    public LiveData<List<ShoppingLocation>> getLocations() {
        // Watches only PRODUCT_LOCATION, the one table this query reads.
        return Statements.observe(__db, new String[]{"PRODUCT_LOCATION"}, cursor -> new ShoppingLocation(cursor.getLong(0), cursor.getString(1)),
                "SELECT ID, NAME FROM PRODUCT_LOCATION ORDER BY ID");
    }

    @Override
    public List<ShoppingLocation> getLocations(String name) {
        return Statements.query(__db, cursor -> new ShoppingLocation(cursor.getLong(0), cursor.getString(1)),
                "SELECT ID, NAME FROM PRODUCT_LOCATION WHERE NAME = ?", name);
    }

    @Override
    public long insertLocation(ProductLocation location) {
        // OR IGNORE skips a row that would break a constraint instead of throwing, so a caller can
        // then find the existing row with getLocations(name).
        return Statements.insert(__db, "INSERT OR IGNORE INTO PRODUCT_LOCATION (NAME) VALUES (?)", location.name);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
