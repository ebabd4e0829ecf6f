package com.ralbetro.moreapp.mystore.finder;

import androidx.recyclerview.widget.DiffUtil;

import com.ralbetro.moreapp.data.model.stores.Store;

import java.util.List;
import java.util.Objects;

/**
 * Compares two store lists for the store finder's list: a store is the same store when its name
 * is, and looks the same when its address, telephone, distance and new-look flag are too.
 */
class StoreDiffCallback extends DiffUtil.Callback {

    private final List<Store> oldStores;
    private final List<Store> newStores;

    StoreDiffCallback(List<Store> oldStores, List<Store> newStores) {
        this.oldStores = oldStores;
        this.newStores = newStores;
    }

    @Override
    public int getOldListSize() {
        return oldStores.size();
    }

    @Override
    public int getNewListSize() {
        return newStores.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldStores.get(oldItemPosition).getName(), newStores.get(newItemPosition).getName());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Store oldStore = oldStores.get(oldItemPosition);
        Store newStore = newStores.get(newItemPosition);
        return Objects.equals(String.valueOf(oldStore.getAddress()), String.valueOf(newStore.getAddress()))
                && Objects.equals(oldStore.getTelephone(), newStore.getTelephone())
                && oldStore.getDistance() == newStore.getDistance()
                && oldStore.isNewLook() == newStore.isNewLook();
    }
}
