package com.ralbetro.moreapp.db;

import androidx.room.g0;
import androidx.room.q0;
import androidx.room.z;
import androidx.room.z0.g_2;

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
    // Volatile so the unlocked first check in getShoppingDao sees a DAO that is fully built.
    private volatile ShoppingDao _shoppingDao;

    // Double-checked locking: the lock is taken only until the first DAO exists, and after that
    // one instance is always returned.
    @Override
    public ShoppingDao getShoppingDao() {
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
    protected g0 e() {
        final HashMap _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap _viewTables = new HashMap<String, Set<String>>(0);
        // The four table names must match the tables created below, or invalidation tracking
        // misses writes to them.
        return new g0(this, _shadowTablesMap, _viewTables, "old_items","old_lists","PRODUCT_LOCATION","PRODUCT");
    }

    @Override
    protected d.s.a.c_2 f(z _configuration) {
        // 6 is the schema version; it must match the migration targets in OldAppRalbetroDb.
        final q0 _openCallback = new q0(_configuration, new q0.a(6) {
            @Override
            public void a(d.s.a.b _db) {
                _db.H("CREATE TABLE IF NOT EXISTS `old_items` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ITEM_NAME` TEXT, `SHOPPING_LIST_ID` INTEGER NOT NULL, `SORT_INDEX` INTEGER NOT NULL, `COMPLETED` INTEGER NOT NULL)");
                _db.H("CREATE TABLE IF NOT EXISTS `old_lists` (`ID` INTEGER NOT NULL, `NAME` TEXT, `SORT_INDEX` INTEGER NOT NULL, `SORT_BY_LOCATION` INTEGER NOT NULL, `SHOPPING_LIST_ID` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                // A fresh install gives PRODUCT_LOCATION.ID AUTOINCREMENT, but the migration
                // creates it without that. The check in g compares only type, nullability and key
                // position, so both forms pass.
                _db.H("CREATE TABLE IF NOT EXISTS `PRODUCT_LOCATION` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `NAME` TEXT)");
                _db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_PRODUCT_LOCATION_NAME` ON `PRODUCT_LOCATION` (`NAME`)");
                _db.H("CREATE TABLE IF NOT EXISTS `PRODUCT` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LOCATION_ID` INTEGER NOT NULL, `NAME` TEXT, FOREIGN KEY(`LOCATION_ID`) REFERENCES `PRODUCT_LOCATION`(`ID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                _db.H("CREATE UNIQUE INDEX IF NOT EXISTS `index_PRODUCT_NAME` ON `PRODUCT` (`NAME`)");
                _db.H("CREATE INDEX IF NOT EXISTS `index_PRODUCT_LOCATION_ID` ON `PRODUCT` (`LOCATION_ID`)");
                _db.H("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash passed to q0 below, or opening
                // the database reports a schema mismatch.
                _db.H("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '082e76729b30f818fe80b4acfe8cb193')");
            }

            @Override
            public void b(d.s.a.b _db) {
                // Tables are dropped before the registered callbacks run.
                _db.H("DROP TABLE IF EXISTS `old_items`");
                _db.H("DROP TABLE IF EXISTS `old_lists`");
                _db.H("DROP TABLE IF EXISTS `PRODUCT_LOCATION`");
                _db.H("DROP TABLE IF EXISTS `PRODUCT`");
                if (h != null) {
                    final int _size = h.size();
                    for (int _i = 0;_i < _size;_i++) {
                        h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(d.s.a.b _db) {
                if (h != null) {
                    final int _size = h.size();
                    for (int _i = 0;_i < _size;_i++) {
                        h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(d.s.a.b _db) {
                // The open database is stored before r and the callbacks run, so they work on this
                // connection.
                a_4 = _db;
                // Foreign keys are off by default in SQLite. This turns them on for each
                // connection, so PRODUCT.LOCATION_ID must point to an existing location.
                _db.H("PRAGMA foreign_keys = ON");
                r(_db);
                if (h != null) {
                    final int _size = h.size();
                    for (int _i = 0;_i < _size;_i++) {
                        h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void f(d.s.a.b _db) {
                androidx.room.z0.c_2.a(_db);
            }

            @Override
            protected q0.b g(d.s.a.b _db) {
                // This must describe exactly the table that a(d.s.a.b) creates; any difference in
                // columns, keys or indices makes validation fail with the Expected/Found message.
                final HashMap<String, g_2.a> _columnsOldItems = new HashMap<String, g_2.a>(5);
                // The 1 after true marks ID as the first primary-key column, and 0 marks a column
                // outside the key.
                _columnsOldItems.put("ID", new g_2.a("ID", "INTEGER", true, 1, null, 1));
                _columnsOldItems.put("ITEM_NAME", new g_2.a("ITEM_NAME", "TEXT", false, 0, null, 1));
                _columnsOldItems.put("SHOPPING_LIST_ID", new g_2.a("SHOPPING_LIST_ID", "INTEGER", true, 0, null, 1));
                _columnsOldItems.put("SORT_INDEX", new g_2.a("SORT_INDEX", "INTEGER", true, 0, null, 1));
                _columnsOldItems.put("COMPLETED", new g_2.a("COMPLETED", "INTEGER", true, 0, null, 1));
                final HashSet<g_2.b> _foreignKeysOldItems = new HashSet<g_2.b>(0);
                final HashSet<g_2.d_2> _indicesOldItems = new HashSet<g_2.d_2>(0);
                final g_2 _infoOldItems = new g_2("old_items", _columnsOldItems, _foreignKeysOldItems, _indicesOldItems);
                final g_2 _existingOldItems = g_2.a(_db, "old_items");
                // Validation stops at the first table that differs, so only that table is named in
                // the message.
                if (! _infoOldItems.equals(_existingOldItems)) {
                    return new q0.b(false, "old_items(com.ralbetro.moreapp.db.pojo.migration.OldAppItems).\n"
                            + " Expected:\n" + _infoOldItems + "\n"
                            + " Found:\n" + _existingOldItems);
                }
                final HashMap<String, g_2.a> _columnsOldLists = new HashMap<String, g_2.a>(5);
                _columnsOldLists.put("ID", new g_2.a("ID", "INTEGER", true, 1, null, 1));
                _columnsOldLists.put("NAME", new g_2.a("NAME", "TEXT", false, 0, null, 1));
                _columnsOldLists.put("SORT_INDEX", new g_2.a("SORT_INDEX", "INTEGER", true, 0, null, 1));
                _columnsOldLists.put("SORT_BY_LOCATION", new g_2.a("SORT_BY_LOCATION", "INTEGER", true, 0, null, 1));
                _columnsOldLists.put("SHOPPING_LIST_ID", new g_2.a("SHOPPING_LIST_ID", "INTEGER", true, 0, null, 1));
                final HashSet<g_2.b> _foreignKeysOldLists = new HashSet<g_2.b>(0);
                final HashSet<g_2.d_2> _indicesOldLists = new HashSet<g_2.d_2>(0);
                final g_2 _infoOldLists = new g_2("old_lists", _columnsOldLists, _foreignKeysOldLists, _indicesOldLists);
                final g_2 _existingOldLists = g_2.a(_db, "old_lists");
                if (! _infoOldLists.equals(_existingOldLists)) {
                    return new q0.b(false, "old_lists(com.ralbetro.moreapp.db.pojo.migration.OldAppLists).\n"
                            + " Expected:\n" + _infoOldLists + "\n"
                            + " Found:\n" + _existingOldLists);
                }
                final HashMap<String, g_2.a> _columnsProductLocation = new HashMap<String, g_2.a>(2);
                _columnsProductLocation.put("ID", new g_2.a("ID", "INTEGER", true, 1, null, 1));
                _columnsProductLocation.put("NAME", new g_2.a("NAME", "TEXT", false, 0, null, 1));
                final HashSet<g_2.b> _foreignKeysProductLocation = new HashSet<g_2.b>(0);
                final HashSet<g_2.d_2> _indicesProductLocation = new HashSet<g_2.d_2>(1);
                _indicesProductLocation.add(new g_2.d_2("index_PRODUCT_LOCATION_NAME", true, Arrays.asList("NAME")));
                final g_2 _infoProductLocation = new g_2("PRODUCT_LOCATION", _columnsProductLocation, _foreignKeysProductLocation, _indicesProductLocation);
                final g_2 _existingProductLocation = g_2.a(_db, "PRODUCT_LOCATION");
                if (! _infoProductLocation.equals(_existingProductLocation)) {
                    return new q0.b(false, "PRODUCT_LOCATION(com.ralbetro.moreapp.db.pojo.mylists.ProductLocation).\n"
                            + " Expected:\n" + _infoProductLocation + "\n"
                            + " Found:\n" + _existingProductLocation);
                }
                final HashMap<String, g_2.a> _columnsProduct = new HashMap<String, g_2.a>(3);
                _columnsProduct.put("ID", new g_2.a("ID", "INTEGER", true, 1, null, 1));
                _columnsProduct.put("LOCATION_ID", new g_2.a("LOCATION_ID", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("NAME", new g_2.a("NAME", "TEXT", false, 0, null, 1));
                final HashSet<g_2.b> _foreignKeysProduct = new HashSet<g_2.b>(1);
                // This must repeat the clause from the CREATE statement exactly, with NO ACTION
                // for both update and delete and LOCATION_ID referring to ID, for the comparison
                // to pass.
                _foreignKeysProduct.add(new g_2.b("PRODUCT_LOCATION", "NO ACTION", "NO ACTION", Arrays.asList("LOCATION_ID"), Arrays.asList("ID")));
                final HashSet<g_2.d_2> _indicesProduct = new HashSet<g_2.d_2>(2);
                _indicesProduct.add(new g_2.d_2("index_PRODUCT_NAME", true, Arrays.asList("NAME")));
                _indicesProduct.add(new g_2.d_2("index_PRODUCT_LOCATION_ID", false, Arrays.asList("LOCATION_ID")));
                final g_2 _infoProduct = new g_2("PRODUCT", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                final g_2 _existingProduct = g_2.a(_db, "PRODUCT");
                if (! _infoProduct.equals(_existingProduct)) {
                    return new q0.b(false, "PRODUCT(com.ralbetro.moreapp.db.pojo.mylists.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct);
                }
                // Validation succeeds only when all four tables match.
                return new q0.b(true, null);
            }

            @Override
            public void e(d.s.a.b _db) {
            }
        }, "082e76729b30f818fe80b4acfe8cb193", "27c49a15e2ea5a0c87d16da318bae94a");
        final d.s.a.c_2.b.a _sqliteConfigBuilder = d.s.a.c_2.b.a(_configuration.b);
        _sqliteConfigBuilder.c(_configuration.c);
        _sqliteConfigBuilder.b(_openCallback);
        final d.s.a.c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
        // The factory from the configuration builds the actual open helper, which carries the
        // database name and the callback above.
        final d.s.a.c_2 _helper = _configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> l() {
        final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        _typeConverters.put(ShoppingDao.class, ShoppingDaoImpl.getRequiredConverters());
        return _typeConverters;
    }
}
