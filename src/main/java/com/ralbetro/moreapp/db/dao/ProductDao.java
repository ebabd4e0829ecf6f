/*
 * Declares the product and product location queries that ProductDaoImpl runs; products are found
 * by name and tied to a location through LOCATION_ID.
 */
package com.ralbetro.moreapp.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralbetro.moreapp.db.pojo.mylists.Product;
import com.ralbetro.moreapp.db.pojo.mylists.ProductLocation;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListProduct;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingLocation;

import java.util.List;

/**
 * The products known from the lists and the store locations they are found at.
 */
@Dao
public interface ProductDao {

    /**
     * Substring match capped at limit rows in name order, so "mil" finds "Milk" and "Semi-skimmed
     * milk"; a % or _ typed in text also acts as a wildcard.
     */
    @Query("SELECT ID, NAME FROM PRODUCT WHERE NAME LIKE '%' || ? || '%' ORDER BY NAME LIMIT ?")
    List<ShoppingListProduct> searchProducts(String text, int limit);

    /**
     * Exact name match; the unique NAME index on PRODUCT lets at most one row come back.
     */
    @Query("SELECT ID, NAME FROM PRODUCT WHERE NAME = ?")
    List<ShoppingListProduct> getProducts(String name);

    @Insert
    long insertProduct(Product product);

    @Query("UPDATE PRODUCT SET LOCATION_ID = ? WHERE ID = ?")
    void setProductLocation(long productId, long locationId);

    @Query("SELECT ID, NAME FROM PRODUCT_LOCATION ORDER BY ID")
    LiveData<List<ShoppingLocation>> getLocations();

    @Query("SELECT ID, NAME FROM PRODUCT_LOCATION WHERE NAME = ?")
    List<ShoppingLocation> getLocations(String name);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertLocation(ProductLocation location);
}
