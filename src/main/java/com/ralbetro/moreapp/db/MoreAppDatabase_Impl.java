/*
 * Room database class that owns an eight-table SQLite schema, lazily builds one DAO implementation
 * per DAO type, and gives the base class its open helper, invalidation tracker and type-converter
 * map. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop, open and
 * validate the schema, and the result is built through the factory in the supplied configuration.
 * Each DAO getter passes this database to its implementation, so every query runs against the
 * connection set up in onOpen. The five DAO fields are state shared across threads and guarded by
 * double-checked locking on this instance. clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema each name the same eight tables, so a new or
 * renamed table must change in all five.
 */
package com.ralbetro.moreapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralbetro.moreapp.db.dao.ClubsDao;
import com.ralbetro.moreapp.db.dao.ClubsDaoImpl;
import com.ralbetro.moreapp.db.dao.GeneralDao;
import com.ralbetro.moreapp.db.dao.GeneralDaoImpl;
import com.ralbetro.moreapp.db.dao.ProductDao;
import com.ralbetro.moreapp.db.dao.ProductDaoImpl;
import com.ralbetro.moreapp.db.dao.ShoppingListDao;
import com.ralbetro.moreapp.db.dao.ShoppingListDaoImpl;
import com.ralbetro.moreapp.mypoints.data.dao.MyPointsDao;
import com.ralbetro.moreapp.mypoints.data.dao.PointsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MoreAppDatabase_Impl extends MoreAppDatabase {
  /**
   * Each DAO field starts null and is set once under the lock; volatile makes a reference written
   * inside the synchronized block visible to threads that read it on the unlocked fast path.
   */
  private volatile GeneralDao generalDao;

  private volatile ClubsDao clubsDao;

  private volatile ProductDao productDao;

  private volatile ShoppingListDao shoppingDao;

  private volatile MyPointsDao pointsDao;

  /**
   * Returns the single GeneralDaoImpl for this database, building it on the first call; later
   * calls return the cached field without taking the lock.
   */
  @Override
  public GeneralDao generalDao() {
    if (generalDao != null) {
      return generalDao;
    } else {
      // Two threads can both see null above, so the field is checked again under the lock; without
      // the second check each thread would build its own instance and one would overwrite the
      // other.
      synchronized(this) {
        if(generalDao == null) {
          generalDao = new GeneralDaoImpl(this);
        }
        return generalDao;
      }
    }
  }

  /**
   * Same double-checked pattern as generalDao, but the field type is MyPointsDao and the cached
   * object is a PointsDaoImpl built on this database.
   */
  @Override
  public MyPointsDao myPointsDao() {
    if (pointsDao != null) {
      return pointsDao;
    } else {
      synchronized(this) {
        if(pointsDao == null) {
          pointsDao = new PointsDaoImpl(this);
        }
        return pointsDao;
      }
    }
  }

  /**
   * Lazily builds and caches one ClubsDaoImpl; callers on any thread receive the same instance
   * once it exists.
   */
  @Override
  public ClubsDao clubsDao() {
    if (clubsDao != null) {
      return clubsDao;
    } else {
      synchronized(this) {
        if(clubsDao == null) {
          clubsDao = new ClubsDaoImpl(this);
        }
        return clubsDao;
      }
    }
  }

  /**
   * Lazily builds and caches one ProductDaoImpl, locking only while the field is still null.
   */
  @Override
  public ProductDao productDao() {
    if (productDao != null) {
      return productDao;
    } else {
      synchronized(this) {
        if(productDao == null) {
          productDao = new ProductDaoImpl(this);
        }
        return productDao;
      }
    }
  }

  /**
   * Lazily builds and caches one ShoppingListDaoImpl in the shoppingDao field, locking only on
   * first use.
   */
  @Override
  public ShoppingListDao shoppingListDao() {
    if (shoppingDao != null) {
      return shoppingDao;
    } else {
      synchronized(this) {
        if(shoppingDao == null) {
          shoppingDao = new ShoppingListDaoImpl(this);
        }
        return shoppingDao;
      }
    }
  }

  /**
   * Empties all eight tables in one transaction while keeping the schema; either every DELETE
   * commits or none does.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign-key checks to commit time, when every table is empty, so no intermediate
      // state during the deletes can fail a constraint check.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `POINTS_SCHEME`");
      _db.execSQL("DELETE FROM `POINTS_TRANSACTION`");
      _db.execSQL("DELETE FROM `CUSTOMER_PROMOTION`");
      _db.execSQL("DELETE FROM `FRESH_LOOK_STORES`");
      // Child rows go first: SHOPPING_ITEM references both PRODUCT and SHOPPING_LISTS, and PRODUCT
      // references PRODUCT_LOCATION.
      _db.execSQL("DELETE FROM `SHOPPING_ITEM`");
      _db.execSQL("DELETE FROM `SHOPPING_LISTS`");
      _db.execSQL("DELETE FROM `PRODUCT`");
      _db.execSQL("DELETE FROM `PRODUCT_LOCATION`");
      // Marks the transaction to commit; if any DELETE throws, this is skipped and endTransaction
      // rolls every table back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed.
      super.endTransaction();
    }
  }
  /**
   * Observes the eight tables by name so that observers of a table are notified after writes to
   * it; both maps are empty because the schema declares no FTS shadow tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "POINTS_SCHEME","POINTS_TRANSACTION","CUSTOMER_PROMOTION","FRESH_LOOK_STORES","PRODUCT_LOCATION","PRODUCT","SHOPPING_ITEM","SHOPPING_LISTS");
  }

  /**
   * Builds the SQLite open helper: the RoomOpenHelper decides on open whether to create, migrate
   * or validate, and the factory from the configuration supplies the concrete helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version; raising it without a migration available sends an existing
    // database down the migration or destructive path.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `POINTS_SCHEME` (`PARENT_ID` INTEGER, `ID` INTEGER NOT NULL, `DESCRIPTION` TEXT, PRIMARY KEY(`ID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `POINTS_TRANSACTION` (`ID` TEXT NOT NULL, `DATE` INTEGER NOT NULL, `SCHEME_ID` INTEGER NOT NULL, `ACTION_TYPE` TEXT NOT NULL, `POINTS` INTEGER NOT NULL, `TRANSACTION_JSON` TEXT NOT NULL, PRIMARY KEY(`ID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CUSTOMER_PROMOTION` (`ID` TEXT NOT NULL, `END_DATE` INTEGER, `JSON` TEXT, PRIMARY KEY(`ID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FRESH_LOOK_STORES` (`ID` INTEGER NOT NULL, `FRESH_LOOK_STATUS` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // AUTOINCREMENT keeps SQLite from reusing the ID of a deleted row, so an old location ID
        // never points at a new location.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PRODUCT_LOCATION` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `NAME` TEXT)");
        // A second location with the same NAME fails to insert; SQLite treats NULLs as distinct,
        // so several rows with a NULL NAME are allowed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PRODUCT_LOCATION_NAME` ON `PRODUCT_LOCATION` (`NAME`)");
        // A product must point at an existing location once foreign keys are on; NO ACTION on
        // delete means removing a location that products still use is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PRODUCT` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LOCATION_ID` INTEGER NOT NULL, `NAME` TEXT, FOREIGN KEY(`LOCATION_ID`) REFERENCES `PRODUCT_LOCATION`(`ID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PRODUCT_NAME` ON `PRODUCT` (`NAME`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PRODUCT_LOCATION_ID` ON `PRODUCT` (`LOCATION_ID`)");
        // With foreign keys on, deleting a shopping list also deletes its items through CASCADE,
        // while deleting a product that an item still references is rejected; SHOPPING_LISTS is
        // created after this table, which SQLite accepts since references are checked only when
        // rows change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SHOPPING_ITEM` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ITEM_ID` INTEGER NOT NULL, `SHOPPING_LIST_ID` INTEGER NOT NULL, `COMPLETED` INTEGER NOT NULL, `SORT_INDEX` INTEGER NOT NULL, FOREIGN KEY(`ITEM_ID`) REFERENCES `PRODUCT`(`ID`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`SHOPPING_LIST_ID`) REFERENCES `SHOPPING_LISTS`(`ID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A product can appear once per list: rows (7, 1) and (7, 2) coexist, but a second (7, 1)
        // fails the unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SHOPPING_ITEM_ITEM_ID_SHOPPING_LIST_ID` ON `SHOPPING_ITEM` (`ITEM_ID`, `SHOPPING_LIST_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SHOPPING_ITEM_ITEM_ID` ON `SHOPPING_ITEM` (`ITEM_ID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SHOPPING_ITEM_SHOPPING_LIST_ID` ON `SHOPPING_ITEM` (`SHOPPING_LIST_ID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SHOPPING_LISTS` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `NAME` TEXT, `SORT_BY_LOCATION` INTEGER NOT NULL, `SORT_INDEX` INTEGER NOT NULL, `SHOW_COMPLETED_ITEMS` INTEGER NOT NULL)");
        // Room keeps the schema identity in a one-row table; INSERT OR REPLACE overwrites that row
        // instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper below, which compares them
        // when the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eab739034df0b036e46f9779e4a9d7c4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `POINTS_SCHEME`");
        _db.execSQL("DROP TABLE IF EXISTS `POINTS_TRANSACTION`");
        _db.execSQL("DROP TABLE IF EXISTS `CUSTOMER_PROMOTION`");
        _db.execSQL("DROP TABLE IF EXISTS `FRESH_LOOK_STORES`");
        _db.execSQL("DROP TABLE IF EXISTS `PRODUCT_LOCATION`");
        _db.execSQL("DROP TABLE IF EXISTS `PRODUCT`");
        _db.execSQL("DROP TABLE IF EXISTS `SHOPPING_ITEM`");
        _db.execSQL("DROP TABLE IF EXISTS `SHOPPING_LISTS`");
        // mCallbacks may be null when no callbacks were registered, so each loop that reads it
        // checks first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is set up before callbacks run, so a callback that writes already triggers
        // change notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPointsScheme = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, declared type, not-null flag, position in the primary key (0
        // when outside it) and default value; PARENT_ID is nullable and outside the key, while ID
        // below is the key's first column.
        _columnsPointsScheme.put("PARENT_ID", new TableInfo.Column("PARENT_ID", "INTEGER", false, 0, null, 1));
        _columnsPointsScheme.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        _columnsPointsScheme.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointsScheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointsScheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointsScheme = new TableInfo("POINTS_SCHEME", _columnsPointsScheme, _foreignKeysPointsScheme, _indicesPointsScheme);
        final TableInfo _existingPointsScheme = TableInfo.read(_db, "POINTS_SCHEME");
        // Any difference in columns, foreign keys or indices makes equals fail, so the DDL above
        // and these definitions have to change together.
        if (! _infoPointsScheme.equals(_existingPointsScheme)) {
          // The message names the table and, in parentheses, the entity class mapped to it, then
          // both schemas for comparison.
          return new RoomOpenHelper.ValidationResult(false, "POINTS_SCHEME(com.ralbetro.moreapp.api.service.points.schemes.Scheme).\n"
                  + " Expected:\n" + _infoPointsScheme + "\n"
                  + " Found:\n" + _existingPointsScheme);
        }
        // Every column of this table is NOT NULL, matching the CREATE TABLE statement, so a
        // nullable column in an older file fails here.
        final HashMap<String, TableInfo.Column> _columnsPointsTransaction = new HashMap<String, TableInfo.Column>(6);
        _columnsPointsTransaction.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
        _columnsPointsTransaction.put("DATE", new TableInfo.Column("DATE", "INTEGER", true, 0, null, 1));
        _columnsPointsTransaction.put("SCHEME_ID", new TableInfo.Column("SCHEME_ID", "INTEGER", true, 0, null, 1));
        _columnsPointsTransaction.put("ACTION_TYPE", new TableInfo.Column("ACTION_TYPE", "TEXT", true, 0, null, 1));
        _columnsPointsTransaction.put("POINTS", new TableInfo.Column("POINTS", "INTEGER", true, 0, null, 1));
        _columnsPointsTransaction.put("TRANSACTION_JSON", new TableInfo.Column("TRANSACTION_JSON", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointsTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointsTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointsTransaction = new TableInfo("POINTS_TRANSACTION", _columnsPointsTransaction, _foreignKeysPointsTransaction, _indicesPointsTransaction);
        final TableInfo _existingPointsTransaction = TableInfo.read(_db, "POINTS_TRANSACTION");
        if (! _infoPointsTransaction.equals(_existingPointsTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "POINTS_TRANSACTION(com.ralbetro.moreapp.mypoints.christmassaver.transactions.DatabaseTransaction).\n"
                  + " Expected:\n" + _infoPointsTransaction + "\n"
                  + " Found:\n" + _existingPointsTransaction);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomerPromotion = new HashMap<String, TableInfo.Column>(3);
        _columnsCustomerPromotion.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
        _columnsCustomerPromotion.put("END_DATE", new TableInfo.Column("END_DATE", "INTEGER", false, 0, null, 1));
        _columnsCustomerPromotion.put("JSON", new TableInfo.Column("JSON", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerPromotion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerPromotion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerPromotion = new TableInfo("CUSTOMER_PROMOTION", _columnsCustomerPromotion, _foreignKeysCustomerPromotion, _indicesCustomerPromotion);
        final TableInfo _existingCustomerPromotion = TableInfo.read(_db, "CUSTOMER_PROMOTION");
        if (! _infoCustomerPromotion.equals(_existingCustomerPromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "CUSTOMER_PROMOTION(com.ralbetro.moreapp.db.pojo.myoffers.DatabaseCustomerPromotion).\n"
                  + " Expected:\n" + _infoCustomerPromotion + "\n"
                  + " Found:\n" + _existingCustomerPromotion);
        }
        final HashMap<String, TableInfo.Column> _columnsFreshLookStores = new HashMap<String, TableInfo.Column>(2);
        _columnsFreshLookStores.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        _columnsFreshLookStores.put("FRESH_LOOK_STATUS", new TableInfo.Column("FRESH_LOOK_STATUS", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFreshLookStores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFreshLookStores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFreshLookStores = new TableInfo("FRESH_LOOK_STORES", _columnsFreshLookStores, _foreignKeysFreshLookStores, _indicesFreshLookStores);
        final TableInfo _existingFreshLookStores = TableInfo.read(_db, "FRESH_LOOK_STORES");
        if (! _infoFreshLookStores.equals(_existingFreshLookStores)) {
          return new RoomOpenHelper.ValidationResult(false, "FRESH_LOOK_STORES(com.ralbetro.moreapp.db.pojo.mystore.FreshLookStore).\n"
                  + " Expected:\n" + _infoFreshLookStores + "\n"
                  + " Found:\n" + _existingFreshLookStores);
        }
        final HashMap<String, TableInfo.Column> _columnsProductLocation = new HashMap<String, TableInfo.Column>(2);
        _columnsProductLocation.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        _columnsProductLocation.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductLocation = new HashSet<TableInfo.Index>(1);
        // The index name, its uniqueness and its column list must all match the CREATE UNIQUE
        // INDEX statement for validation to pass.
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
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns.
        _foreignKeysProduct.add(new TableInfo.ForeignKey("PRODUCT_LOCATION", "NO ACTION", "NO ACTION", Arrays.asList("LOCATION_ID"), Arrays.asList("ID")));
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(2);
        _indicesProduct.add(new TableInfo.Index("index_PRODUCT_NAME", true, Arrays.asList("NAME")));
        // This non-unique index on LOCATION_ID mirrors the second index created for PRODUCT and is
        // checked by name as well.
        _indicesProduct.add(new TableInfo.Index("index_PRODUCT_LOCATION_ID", false, Arrays.asList("LOCATION_ID")));
        final TableInfo _infoProduct = new TableInfo("PRODUCT", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "PRODUCT");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "PRODUCT(com.ralbetro.moreapp.db.pojo.mylists.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsShoppingItem = new HashMap<String, TableInfo.Column>(5);
        _columnsShoppingItem.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        _columnsShoppingItem.put("ITEM_ID", new TableInfo.Column("ITEM_ID", "INTEGER", true, 0, null, 1));
        _columnsShoppingItem.put("SHOPPING_LIST_ID", new TableInfo.Column("SHOPPING_LIST_ID", "INTEGER", true, 0, null, 1));
        _columnsShoppingItem.put("COMPLETED", new TableInfo.Column("COMPLETED", "INTEGER", true, 0, null, 1));
        _columnsShoppingItem.put("SORT_INDEX", new TableInfo.Column("SORT_INDEX", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingItem = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysShoppingItem.add(new TableInfo.ForeignKey("PRODUCT", "NO ACTION", "NO ACTION", Arrays.asList("ITEM_ID"), Arrays.asList("ID")));
        // The on-delete action CASCADE must match the DDL for SHOPPING_ITEM; changing either one
        // alone breaks validation.
        _foreignKeysShoppingItem.add(new TableInfo.ForeignKey("SHOPPING_LISTS", "CASCADE", "NO ACTION", Arrays.asList("SHOPPING_LIST_ID"), Arrays.asList("ID")));
        final HashSet<TableInfo.Index> _indicesShoppingItem = new HashSet<TableInfo.Index>(3);
        // Column order is part of the comparison, so the unique index must list ITEM_ID before
        // SHOPPING_LIST_ID as the DDL does.
        _indicesShoppingItem.add(new TableInfo.Index("index_SHOPPING_ITEM_ITEM_ID_SHOPPING_LIST_ID", true, Arrays.asList("ITEM_ID", "SHOPPING_LIST_ID")));
        _indicesShoppingItem.add(new TableInfo.Index("index_SHOPPING_ITEM_ITEM_ID", false, Arrays.asList("ITEM_ID")));
        _indicesShoppingItem.add(new TableInfo.Index("index_SHOPPING_ITEM_SHOPPING_LIST_ID", false, Arrays.asList("SHOPPING_LIST_ID")));
        final TableInfo _infoShoppingItem = new TableInfo("SHOPPING_ITEM", _columnsShoppingItem, _foreignKeysShoppingItem, _indicesShoppingItem);
        final TableInfo _existingShoppingItem = TableInfo.read(_db, "SHOPPING_ITEM");
        if (! _infoShoppingItem.equals(_existingShoppingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "SHOPPING_ITEM(com.ralbetro.moreapp.db.pojo.mylists.ShoppingItem).\n"
                  + " Expected:\n" + _infoShoppingItem + "\n"
                  + " Found:\n" + _existingShoppingItem);
        }
        final HashMap<String, TableInfo.Column> _columnsShoppingLists = new HashMap<String, TableInfo.Column>(5);
        _columnsShoppingLists.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        _columnsShoppingLists.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
        _columnsShoppingLists.put("SORT_BY_LOCATION", new TableInfo.Column("SORT_BY_LOCATION", "INTEGER", true, 0, null, 1));
        _columnsShoppingLists.put("SORT_INDEX", new TableInfo.Column("SORT_INDEX", "INTEGER", true, 0, null, 1));
        _columnsShoppingLists.put("SHOW_COMPLETED_ITEMS", new TableInfo.Column("SHOW_COMPLETED_ITEMS", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingLists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingLists = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingLists = new TableInfo("SHOPPING_LISTS", _columnsShoppingLists, _foreignKeysShoppingLists, _indicesShoppingLists);
        final TableInfo _existingShoppingLists = TableInfo.read(_db, "SHOPPING_LISTS");
        if (! _infoShoppingLists.equals(_existingShoppingLists)) {
          return new RoomOpenHelper.ValidationResult(false, "SHOPPING_LISTS(com.ralbetro.moreapp.db.pojo.mylists.ShoppingList).\n"
                  + " Expected:\n" + _infoShoppingLists + "\n"
                  + " Found:\n" + _existingShoppingLists);
        }
        // Reached only when all eight tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eab739034df0b036e46f9779e4a9d7c4", "d06893cad4d02483800e2b71e3b47ed1");
    // The SQLite helper takes the context and file name from the Room configuration, and its
    // callback is the RoomOpenHelper, so every open passes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The configured factory chooses the helper implementation; this class never constructs one
    // directly.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MyPointsDao.class, PointsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GeneralDao.class, GeneralDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ClubsDao.class, ClubsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingListDao.class, ShoppingListDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
