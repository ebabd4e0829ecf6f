package com.ralbetro.moreapp.db.pojo.mylists;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A product that has been put on a list, by its unique name, and the location it is found at.
 */
@Entity(tableName = "PRODUCT",
        indices = {@Index(value = "NAME", unique = true), @Index("LOCATION_ID")},
        foreignKeys = @ForeignKey(entity = ProductLocation.class, parentColumns = "ID", childColumns = "LOCATION_ID"))
public class Product {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public long id;

    @ColumnInfo(name = "LOCATION_ID")
    public long locationId;

    @ColumnInfo(name = "NAME")
    public String name;

    public Product(long locationId, String name) {
        this.locationId = locationId;
        this.name = name;
    }
}
