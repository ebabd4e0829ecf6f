/*
 * Defines a Room database whose five migrations take any stored schema version from 1 to 5
 * straight to version 6. Each Migration constant delegates to createLegacyTables. That method
 * reads the old shoppingList and shoppingListItem tables, copies chosen rows into old_lists and
 * old_items with recomputed ordering, and then creates empty product and product_location tables.
 */
package com.ralbetro.moreapp.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ralbetro.moreapp.db.dao.ShoppingDao;

public abstract class OldAppRalbetroDb extends RoomDatabase {

    public abstract ShoppingDao getShoppingDao();

    /**
     * All five migrations run the same statements, so every start version reaches the same version
     * 6 layout in one step; the selects below need the shoppingList and shoppingListItem tables to
     * exist.
     */
    public static final Migration MIGRATION_1_6 = new Migration(1, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase migration) {
            createLegacyTables(migration);
        }
    };

    public static final Migration MIGRATION_2_6 = new Migration(2, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase migration) {
            createLegacyTables(migration);
        }
    };

    public static final Migration MIGRATION_3_6 = new Migration(3, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase migration) {
            createLegacyTables(migration);
        }
    };

    public static final Migration MIGRATION_4_6 = new Migration(4, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase migration) {
            createLegacyTables(migration);
        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase migration) {
            createLegacyTables(migration);
        }
    };

    /**
     * Copies the old shopping lists and their items into old_lists/old_items
     * and creates the product tables of the current schema.
     */
    private static void createLegacyTables(SupportSQLiteDatabase migration) {
        migration.execSQL("create table if not exists old_lists ('ID' INTEGER not null, 'NAME' TEXT, 'SORT_INDEX' INTEGER not null, 'SORT_BY_LOCATION' INTEGER not null, 'SHOPPING_LIST_ID' INTEGER not null, primary key('ID'))");
        // Only DEFAULT and NORMAL lists are copied; ID keeps the old _ID. With 3 lists and
        // list_index 0, 1 and 2, SHOPPING_LIST_ID comes out 3, 2, 1 and SORT_INDEX 2, 1, 0.
        // The items below are joined on old_lists.ID and carry its SHOPPING_LIST_ID.
        migration.execSQL("insert into old_lists(ID, NAME, SORT_INDEX, SORT_BY_LOCATION, " +
                "SHOPPING_LIST_ID) select _ID, NAME, rowcount - list_index - 1 as sort_index, " +
                "coalesce(GROUP_BY_LOCATION, 0) as sort_by_location, " +
                "rowcount - list_index as id from (" +
                "select *, (select count(*) from shoppingList where type in ('DEFAULT', 'NORMAL')) " +
                "as rowcount from " +
                "shoppingList where type in ('DEFAULT', 'NORMAL'))");
        migration.execSQL("create table if not exists old_items ('ID' INTEGER primary key autoincrement not null, 'ITEM_NAME' TEXT, 'SHOPPING_LIST_ID' INTEGER not null, 'SORT_INDEX' INTEGER not null, 'COMPLETED' INTEGER not null)");
        // Items are grouped by name and old list ID, so repeated names in one list become one row,
        // and COMPLETED takes the group's smallest value. Position is sort_index, or minus _id
        // when that is null, and SORT_INDEX counts same-list rows with a lower position: with null
        // sort_index and _ids 5 and 7, positions are -5 and -7, so item 7 gets 0 and item 5 gets
        // 1. Items of lists not copied find no old_lists row and are left out.
        migration.execSQL("insert into old_items(ITEM_NAME, SHOPPING_LIST_ID, SORT_INDEX, COMPLETED) select item as ITEM_NAME, ol.shopping_list_id as SHOPPING_LIST_ID, (select count(*) from shoppingListItem sli where sli.SHOPPING_LIST_ID = inn.OLD_SHOPPING_LIST_ID and coalesce(sli.sort_index,-_id) < inn.sort_position) as SORT_INDEX, COMPLETED from old_lists ol, " +
                "(select distinct _id itemid, NAME as ITEM, SHOPPING_LIST_ID as OLD_SHOPPING_LIST_ID, min(coalesce(COMPLETED, 0)) as COMPLETED, min(coalesce(SORT_INDEX, -_id)) as SORT_POSITION from shoppingListItem group by 2,3 ) inn " +
                "where ol.id = inn.old_shopping_list_id");
        // Unlike the old_ tables these creates have no if not exists, so they need the product
        // tables to be absent; SQLite matches table names without regard to case, so
        // product_location here is the PRODUCT_LOCATION used elsewhere.
        migration.execSQL("create table product_location ('ID' INTEGER not null, 'NAME' TEXT, primary key('ID'))");
        migration.execSQL("create unique index index_PRODUCT_LOCATION_NAME on product_location(NAME)");
        migration.execSQL("create table product (ID INTEGER primary key autoincrement not null, 'LOCATION_ID' INTEGER not null, 'NAME' TEXT, foreign key(LOCATION_ID) references PRODUCT_LOCATION(ID) on update no action on delete no action)");
        migration.execSQL("create index index_PRODUCT_LOCATION_ID on product(LOCATION_ID)");
        migration.execSQL("create unique index index_PRODUCT_NAME on product(NAME)");
    }
}
