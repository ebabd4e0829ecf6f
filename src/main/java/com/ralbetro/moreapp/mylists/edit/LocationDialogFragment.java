/*
 * Shows the store locations in a dialog and hands the one the customer taps to the edit screen's
 * view model. It gets that view model from its parent fragment, so it must be shown as a child of
 * the editing screen to share that screen's instance and state. The location list is observed for
 * the view's lifetime, and each change replaces the adapter's whole contents.
 */
package com.ralbetro.moreapp.mylists.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingLocation;

/**
 * Lets the customer pick the store location for the selected items; the choice goes to the list's
 * view model, whose screen shows this dialog.
 */
public class LocationDialogFragment extends DialogFragment implements ShoppingListLocationAdapter.Listener {

    private EditShoppingListViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireParentFragment throws when the dialog has no parent fragment, for example when it
        // is shown from an activity's fragment manager.
        viewModel = new ViewModelProvider(requireParentFragment()).get(EditShoppingListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_shopping_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ShoppingListLocationAdapter adapter = new ShoppingListLocationAdapter(this);
        ((RecyclerView) view.findViewById(R.id.shopping_locations)).setAdapter(adapter);
        viewModel.getLocations().observe(getViewLifecycleOwner(), locations -> {
            adapter.setLocations(locations);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onLocationSelected(ShoppingLocation location) {
        viewModel.onLocationSelected(location);
    }
}
