/*
 * Holds the phone's shopping lists, items, products and store locations in Room. Reads return
 * LiveData straight from the DAOs. Every change goes through run, onto one background thread and
 * inside one transaction, so changes apply in the order they are requested. The constructor queues
 * prepare first, so locations exist and defaultLocationId is set before any later change needs
 * them. Prepare also imports lists left by the old app's database and then deletes that database.
 * Callbacks to the caller are posted to the main thread.
 */
package com.ralbetro.moreapp.mylists;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.db.MoreAppDatabase;
import com.ralbetro.moreapp.db.OldAppRalbetroDb;
import com.ralbetro.moreapp.db.dao.ShoppingListDao;
import com.ralbetro.moreapp.db.dao.ProductDao;
import com.ralbetro.moreapp.db.dao.ShoppingDao;
import com.ralbetro.moreapp.db.pojo.migration.OldAppItems;
import com.ralbetro.moreapp.db.pojo.migration.OldAppLists;
import com.ralbetro.moreapp.db.pojo.mylists.Product;
import com.ralbetro.moreapp.db.pojo.mylists.ProductLocation;
import com.ralbetro.moreapp.db.pojo.mylists.ShoppingItem;
import com.ralbetro.moreapp.db.pojo.mylists.ShoppingList;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListDetails;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListProduct;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingListItem;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingLocation;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The shopping lists on the phone. Changes run one after another off the main thread; before the
 * first of them the store locations are put in place and, once after an update from the old app,
 * the old app's lists are copied in.
 */
@Singleton
public class ShoppingListRepository {

    /** The old app's database, which OldAppRalbetroDb opens and migrates. */
    public static final String OLD_DATABASE_NAME = "ralbetro.db";

    /**
     * The most suggestions searchProducts returns.
     */
    private static final int SUGGESTION_LIMIT = 10;

    private final Context context;
    private final MoreAppDatabase database;
    private final ShoppingListDao shoppingDao;
    private final ProductDao productDao;
    /**
     * A single thread, so queued changes never overlap and run in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Written by prepare on the executor thread and read only by tasks queued after it on the same
     * thread.
     */
    private long defaultLocationId;

    @Inject
    public ShoppingListRepository(Context context, MoreAppDatabase database) {
        this.context = context;
        this.database = database;
        this.shoppingDao = database.shoppingListDao();
        this.productDao = database.productDao();
        // Queued before any caller can queue a change, so it always runs first.
        run(this::prepare);
    }

    private void run(Runnable change) {
        // Each change is all-or-nothing; if it throws, its writes are rolled back.
        executor.execute(() -> database.runInTransaction(change));
    }

    private void prepare() {
        for (String location : context.getResources().getStringArray(R.array.shopping_list_locations)) {
            // Inserts every location from the resource array on each start.
            productDao.insertLocation(new ProductLocation(location));
        }
        // Takes the first location named by the default-location string, so that name must be
        // among the inserted locations or get(0) throws.
        defaultLocationId = productDao.getLocations(context.getString(R.string.shopping_list_default_location)).get(0).getId();
        importOldLists();
    }

    /** Copies the lists of the old app's database, if there is one, and then deletes it. */
    private void importOldLists() {
        // Without the old file there is nothing to import, so after a successful import and delete
        // this returns at once.
        if (!context.getDatabasePath(OLD_DATABASE_NAME).exists()) {
            return;
        }
        // Opens the old file with migrations from each older schema to the one OldAppRalbetroDb
        // reads.
        final OldAppRalbetroDb oldDatabase = Room.databaseBuilder(context, OldAppRalbetroDb.class, OLD_DATABASE_NAME)
                .addMigrations(OldAppRalbetroDb.MIGRATION_1_6, OldAppRalbetroDb.MIGRATION_2_6, OldAppRalbetroDb.MIGRATION_3_6,
                        OldAppRalbetroDb.MIGRATION_4_6, OldAppRalbetroDb.MIGRATION_5_6)
                .build();
        try {
            final ShoppingDao oldLists = oldDatabase.getShoppingDao();
            for (OldAppLists list : oldLists.getLists()) {
                // Each old list becomes a new list keeping its name, sort-by-location flag and
                // sort index; its items attach to the new id.
                final long listId = shoppingDao.insertShoppingList(new ShoppingList(list.name, list.sortByLocation, list.sortIndex, true));
                for (OldAppItems item : oldLists.getItems(list.shoppingListId)) {
                    // Items are matched to products by name, so two old items with the same name
                    // share one product.
                    shoppingDao.insertShoppingItem(new ShoppingItem(findOrCreateProduct(item.itemName), listId, item.completed, item.sortIndex));
                }
            }
        } finally {
            // Closed even when copying throws. The delete below is then skipped and the
            // transaction rolls back, so the import is tried again on the next start.
            oldDatabase.close();
        }
        // Removing the file stops the same lists from being copied on a later start.
        context.deleteDatabase(OLD_DATABASE_NAME);
    }

    private long findOrCreateProduct(String name) {
        final List<ShoppingListProduct> products = productDao.getProducts(name);
        // Reuses the first product with that name. A new one gets defaultLocationId, which is set
        // only once prepare has run.
        return products.isEmpty() ? productDao.insertProduct(new Product(defaultLocationId, name)) : products.get(0).getId();
    }

    public LiveData<List<com.ralbetro.moreapp.db.dao.model.ShoppingList>> getShoppingLists() {
        return shoppingDao.getShoppingLists();
    }

    public LiveData<ShoppingListDetails> getShoppingList(long listId) {
        return shoppingDao.getShoppingList(listId);
    }

    public LiveData<List<ShoppingListItem>> getItems(long listId) {
        return shoppingDao.getShoppingListItems(listId);
    }

    public LiveData<List<ShoppingLocation>> getLocations() {
        return productDao.getLocations();
    }

    /** The known products whose names hold the text; call it off the main thread. */
    public List<ShoppingListProduct> searchProducts(String text) {
        // Reads straight from the DAO, not through the executor.
        return productDao.searchProducts(text, SUGGESTION_LIMIT);
    }

    /** Adds a list at the top of the lists and hands its id to the callback on the main thread. */
    public void createList(String name, Consumer<Long> created) {
        run(() -> {
            // Ids are read before the insert, so the new list is not among them. It takes index 0,
            // and the old lists get 1, 2, … in the order returned, e.g. ids [7, 3] become 7→1 and
            // 3→2.
            final List<Long> ids = shoppingDao.getShoppingListIds();
            final long listId = shoppingDao.insertShoppingList(new ShoppingList(name, false, 0, true));
            for (int i = 0; i < ids.size(); i++) {
                shoppingDao.setShoppingListSortIndex(ids.get(i), i + 1);
            }
            // The new id is handed to the caller on the main thread, not the executor's.
            mainThread.post(() -> created.accept(listId));
        });
    }

    public void moveList(int from, int to) {
        run(() -> {
            final List<Long> ids = shoppingDao.getShoppingListIds();
            // Positions are in the list order the DAO returns. Moving from 0 to 2 turns [a, b, c,
            // d] into [b, c, a, d], and then indexes 0 to 3 are rewritten.
            ids.add(to, ids.remove(from));
            for (int i = 0; i < ids.size(); i++) {
                shoppingDao.setShoppingListSortIndex(ids.get(i), i);
            }
        });
    }

    public void deleteLists(List<Long> listIds) {
        run(() -> {
            for (long listId : listIds) {
                // All deletions share one transaction, so a failure partway keeps every list.
                shoppingDao.deleteShoppingList(listId);
            }
        });
    }

    public void renameList(long listId, String name) {
        run(() -> shoppingDao.setShoppingListName(listId, name));
    }

    public void toggleShowCompletedItems(long listId) {
        run(() -> shoppingDao.toggleShowCompletedItems(listId));
    }

    public void toggleSortByLocation(long listId) {
        run(() -> shoppingDao.toggleSortByLocation(listId));
    }

    /** Adds the named product, made with the default location if it is new, to the list. */
    public void addItem(long listId, String name, Runnable alreadyOnList) {
        // The product lookup or creation and the add run in one task, so no other change can come
        // between them.
        run(() -> addToList(listId, findOrCreateProduct(name), alreadyOnList));
    }

    public void addProduct(long listId, long productId, Runnable alreadyOnList) {
        run(() -> addToList(listId, productId, alreadyOnList));
    }

    private void addToList(long listId, long productId, Runnable alreadyOnList) {
        // A product already on the list is not added again; the caller is told on the main thread.
        if (shoppingDao.countShoppingItems(listId, productId) > 0) {
            mainThread.post(alreadyOnList);
        } else {
            // A new item starts not completed and takes the next sort index that the DAO gives.
            shoppingDao.insertShoppingItem(new ShoppingItem(productId, listId, false, shoppingDao.getNextItemSortIndex(listId)));
        }
    }

    public void setItemCompleted(long itemId, boolean completed) {
        run(() -> shoppingDao.setShoppingItemCompleted(itemId, completed));
    }

    public void setLocationCompleted(long listId, long locationId, boolean completed) {
        run(() -> shoppingDao.setLocationCompleted(listId, locationId, completed));
    }

    public void resetCompletedItems(long listId) {
        run(() -> shoppingDao.resetCompletedItems(listId));
    }

    public void deleteItems(List<Long> itemIds) {
        run(() -> {
            for (long itemId : itemIds) {
                shoppingDao.deleteShoppingItem(itemId);
            }
        });
    }

    /**
     * The location belongs to the product, so the change shows in every list that holds it.
     */
    public void setProductsLocation(List<Long> productIds, long locationId) {
        run(() -> {
            for (long productId : productIds) {
                productDao.setProductLocation(productId, locationId);
            }
        });
    }

    /** Puts the item where the target item is in the list's order, shifting the ones between. */
    public void moveItem(long listId, long itemId, long targetItemId) {
        run(() -> {
            final List<Long> ids = shoppingDao.getShoppingItemIds(listId);
            // The target's index is read before the removal, so the moved item takes the target's
            // old position. [a, b, c, d], moving a onto c, gives [b, c, a, d]; moving d onto b
            // gives [a, d, b, c]. If the target is not on the list, indexOf gives -1, add throws
            // and nothing changes.
            final int to = ids.indexOf(targetItemId);
            ids.remove(Long.valueOf(itemId));
            ids.add(to, itemId);
            for (int i = 0; i < ids.size(); i++) {
                // Sort indexes are rewritten as 0 to n-1 in the new order.
                shoppingDao.setShoppingItemSortIndex(ids.get(i), i);
            }
        });
    }
}
