package com.ralbetro.moreapp.db.pojo.mylists;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A place in the store that products are grouped under, by its unique name.
 */
@Entity(tableName = "PRODUCT_LOCATION", indices = @Index(value = "NAME", unique = true))
public class ProductLocation {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public long id;

    @ColumnInfo(name = "NAME")
    public String name;

    public ProductLocation(String name) {
        this.name = name;
    }
}
