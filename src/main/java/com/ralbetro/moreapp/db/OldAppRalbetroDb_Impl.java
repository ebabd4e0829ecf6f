/*
 * Implements the abstract database for Room by building an open helper that creates, migrates and
 * validates a version 6 schema of four tables. It also hands out one lazily created ShoppingDao
 * and can delete every row. On each open the RoomOpenHelper delegate either creates all tables and
 * records the identity hash, or checks the existing tables against expected TableInfo
 * descriptions. It then turns on foreign keys, starts invalidation tracking and forwards lifecycle
 * events to the registered callbacks. The same four table names appear in clearAllTables, the
 * invalidation tracker, createAllTables, dropAllTables and onValidateSchema, so a new table must
 * be added in each place.
 */
package com.ralbetro.moreapp.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralbetro.moreapp.db.dao.ShoppingDao;
import com.ralbetro.moreapp.db.dao.ShoppingDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OldAppRalbetroDb_Impl extends OldAppRalbetroDb {
    // Volatile so a thread that reads it outside the lock sees a fully built DAO published by
    // another thread; it stays null until the first getShoppingDao call.
    private volatile ShoppingDao _shoppingDao;

    @Override
    public ShoppingDao getShoppingDao() {
        // Double-checked locking: the check without the lock serves the usual case, and the second
        // check inside the lock stops two racing threads from each building a ShoppingDaoImpl.
        if (_shoppingDao != null) {
            return _shoppingDao;
        } else {
            synchronized (this) {
                if (_shoppingDao == null) {
                    _shoppingDao = new ShoppingDaoImpl(this);
                }
                return _shoppingDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since deleting every row blocks.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign key checks wait until commit, so the order of the deletes below does not
            // matter even though onOpen enforces the PRODUCT reference to PRODUCT_LOCATION.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `old_items`");
            _db.execSQL("DELETE FROM `old_lists`");
            _db.execSQL("DELETE FROM `PRODUCT`");
            _db.execSQL("DELETE FROM `PRODUCT_LOCATION`");
            // Without this mark endTransaction rolls back and no rows are deleted.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap _viewTables = new HashMap<String, Set<String>>(0);
        // Only the tables named here can be observed for changes; the two empty maps mean there
        // are no FTS shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "old_items","old_lists","PRODUCT_LOCATION","PRODUCT");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
        // 6 is the schema version; it must match the migration targets in OldAppRalbetroDb.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only for a new database file; every table, column and index here must agree
                // with onValidateSchema and with what the migrations leave behind.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `old_items` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ITEM_NAME` TEXT, `SHOPPING_LIST_ID` INTEGER NOT NULL, `SORT_INDEX` INTEGER NOT NULL, `COMPLETED` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `old_lists` (`ID` INTEGER NOT NULL, `NAME` TEXT, `SORT_INDEX` INTEGER NOT NULL, `SORT_BY_LOCATION` INTEGER NOT NULL, `SHOPPING_LIST_ID` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                // A fresh install gives PRODUCT_LOCATION.ID AUTOINCREMENT, but the migration
                // creates it without that. The check in onValidateSchema compares only type, nullability and key
                // position, so both forms pass.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PRODUCT_LOCATION` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `NAME` TEXT)");
                // Index names and uniqueness are part of the validated schema, so renaming an
                // index needs the same change in onValidateSchema and in the migration.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PRODUCT_LOCATION_NAME` ON `PRODUCT_LOCATION` (`NAME`)");
                // Since onOpen turns foreign keys on, inserting a PRODUCT whose LOCATION_ID has no
                // PRODUCT_LOCATION row fails, as does deleting a location still referenced by a
                // product unless checks are deferred.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PRODUCT` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LOCATION_ID` INTEGER NOT NULL, `NAME` TEXT, FOREIGN KEY(`LOCATION_ID`) REFERENCES `PRODUCT_LOCATION`(`ID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PRODUCT_NAME` ON `PRODUCT` (`NAME`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PRODUCT_LOCATION_ID` ON `PRODUCT` (`LOCATION_ID`)");
                // room_master_table keeps a single row holding the identity hash that Room
                // compares on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash passed to RoomOpenHelper below, or opening
                // the database reports a schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '082e76729b30f818fe80b4acfe8cb193')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Called when the schema is rebuilt destructively; each callback's
                // onDestructiveMigration runs only after all four tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `old_items`");
                _db.execSQL("DROP TABLE IF EXISTS `old_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `PRODUCT_LOCATION`");
                _db.execSQL("DROP TABLE IF EXISTS `PRODUCT`");
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0;_i < _size;_i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // RoomOpenHelper calls this after createAllTables, so callbacks see the finished,
                // empty tables and can seed rows.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0;_i < _size;_i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the invalidation tracker and the callbacks run, so they work on this
                // connection.
                mDatabase = _db;
                // SQLite leaves foreign key enforcement off on each new connection, so this must
                // run on every open for the PRODUCT reference to be checked.
                _db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0;_i < _size;_i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Called before migrations run; drops any Room FTS sync triggers present in the
                // file.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // This must describe exactly the table that createAllTables creates; any difference in
                // columns, keys or indices makes validation fail with the Expected/Found message.
                final HashMap<String, TableInfo.Column> _columnsOldItems = new HashMap<String, TableInfo.Column>(5);
                // Arguments are name, type affinity, not-null flag, position in the primary key (1
                // for the single key column, 0 otherwise), default value (none) and the marker
                // Room uses for columns declared by an entity.
                _columnsOldItems.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
                _columnsOldItems.put("ITEM_NAME", new TableInfo.Column("ITEM_NAME", "TEXT", false, 0, null, 1));
                _columnsOldItems.put("SHOPPING_LIST_ID", new TableInfo.Column("SHOPPING_LIST_ID", "INTEGER", true, 0, null, 1));
                _columnsOldItems.put("SORT_INDEX", new TableInfo.Column("SORT_INDEX", "INTEGER", true, 0, null, 1));
                _columnsOldItems.put("COMPLETED", new TableInfo.Column("COMPLETED", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOldItems = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOldItems = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOldItems = new TableInfo("old_items", _columnsOldItems, _foreignKeysOldItems, _indicesOldItems);
                final TableInfo _existingOldItems = TableInfo.read(_db, "old_items");
                // Validation stops at the first table that differs; the message names the entity
                // class and prints both descriptions side by side.
                if (! _infoOldItems.equals(_existingOldItems)) {
                    return new RoomOpenHelper.ValidationResult(false, "old_items(com.ralbetro.moreapp.db.pojo.migration.OldAppItems).\n"
                            + " Expected:\n" + _infoOldItems + "\n"
                            + " Found:\n" + _existingOldItems);
                }
                final HashMap<String, TableInfo.Column> _columnsOldLists = new HashMap<String, TableInfo.Column>(5);
                _columnsOldLists.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
                _columnsOldLists.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
                _columnsOldLists.put("SORT_INDEX", new TableInfo.Column("SORT_INDEX", "INTEGER", true, 0, null, 1));
                _columnsOldLists.put("SORT_BY_LOCATION", new TableInfo.Column("SORT_BY_LOCATION", "INTEGER", true, 0, null, 1));
                _columnsOldLists.put("SHOPPING_LIST_ID", new TableInfo.Column("SHOPPING_LIST_ID", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOldLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOldLists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOldLists = new TableInfo("old_lists", _columnsOldLists, _foreignKeysOldLists, _indicesOldLists);
                final TableInfo _existingOldLists = TableInfo.read(_db, "old_lists");
                if (! _infoOldLists.equals(_existingOldLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "old_lists(com.ralbetro.moreapp.db.pojo.migration.OldAppLists).\n"
                            + " Expected:\n" + _infoOldLists + "\n"
                            + " Found:\n" + _existingOldLists);
                }
                final HashMap<String, TableInfo.Column> _columnsProductLocation = new HashMap<String, TableInfo.Column>(2);
                _columnsProductLocation.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
                _columnsProductLocation.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProductLocation = new HashSet<TableInfo.ForeignKey>(0);
                // Indices compare by name, uniqueness and column list, so the
                // index_PRODUCT_LOCATION_NAME created by the migration matches this one.
                final HashSet<TableInfo.Index> _indicesProductLocation = new HashSet<TableInfo.Index>(1);
                _indicesProductLocation.add(new TableInfo.Index("index_PRODUCT_LOCATION_NAME", true, Arrays.asList("NAME")));
                final TableInfo _infoProductLocation = new TableInfo("PRODUCT_LOCATION", _columnsProductLocation, _foreignKeysProductLocation, _indicesProductLocation);
                final TableInfo _existingProductLocation = TableInfo.read(_db, "PRODUCT_LOCATION");
                if (! _infoProductLocation.equals(_existingProductLocation)) {
                    return new RoomOpenHelper.ValidationResult(false, "PRODUCT_LOCATION(com.ralbetro.moreapp.db.pojo.mylists.ProductLocation).\n"
                            + " Expected:\n" + _infoProductLocation + "\n"
                            + " Found:\n" + _existingProductLocation);
                }
                final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(3);
                _columnsProduct.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
                _columnsProduct.put("LOCATION_ID", new TableInfo.Column("LOCATION_ID", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(1);
                // A foreign key compares on referenced table, update and delete actions and both
                // column lists; the migration's reference to PRODUCT_LOCATION(ID) with NO ACTION
                // has the same values.
                _foreignKeysProduct.add(new TableInfo.ForeignKey("PRODUCT_LOCATION", "NO ACTION", "NO ACTION", Arrays.asList("LOCATION_ID"), Arrays.asList("ID")));
                final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(2);
                _indicesProduct.add(new TableInfo.Index("index_PRODUCT_NAME", true, Arrays.asList("NAME")));
                _indicesProduct.add(new TableInfo.Index("index_PRODUCT_LOCATION_ID", false, Arrays.asList("LOCATION_ID")));
                final TableInfo _infoProduct = new TableInfo("PRODUCT", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                final TableInfo _existingProduct = TableInfo.read(_db, "PRODUCT");
                if (! _infoProduct.equals(_existingProduct)) {
                    return new RoomOpenHelper.ValidationResult(false, "PRODUCT(com.ralbetro.moreapp.db.pojo.mylists.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct);
                }
                // Reached only when all four tables match, which lets the open go on.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Left empty: nothing runs after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "082e76729b30f818fe80b4acfe8cb193", "27c49a15e2ea5a0c87d16da318bae94a");
        // The configured factory builds the helper from this context, file name and the delegate
        // above as callback, so every open goes through RoomOpenHelper; a null name gives an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context);
        _sqliteConfigBuilder.name(_configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO to the converter classes its generated code needs, so Room can check they
        // were supplied when the database is built.
        _typeConverters.put(ShoppingDao.class, ShoppingDaoImpl.getRequiredConverters());
        return _typeConverters;
    }
}
