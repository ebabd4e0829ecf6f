/*
 * Shows a fixed list of service tiles in a RecyclerView under a heading and turns each tap into an
 * action. Taps reach onItemClicked, which for most items hands the request to the view model.
 * Online groceries instead goes straight to the injected launcher. handleEvent receives MyService
 * values from the view model's event stream and either opens the store finder inside the app or
 * opens the service's URL. The menu list is static, so every instance of the fragment shares it.
 */
package com.ralbetro.moreapp.myservices;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.common.collect.ImmutableList;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.home.GroceriesAppLauncher;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderMode;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuListener;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.settings.SettingsAdapter;

import javax.inject.Inject;

/**
 * Suppresses the lint warning raised because onItemClicked uses resource ids as switch case
 * labels.
 */
@SuppressLint("NonConstantResourceId")
public class MyServicesFragment extends BaseFragment<MyServicesViewModel>
    implements BoxMenuListener<BoxMenuItem> {

    /**
     * An ImmutableList, so once the static block builds it the list cannot be changed; the adapter
     * and every fragment instance read the same items.
     */
    private static final ImmutableList<BoxMenuItem> menuItems;

    // Services shown in the menu, in display order
    static {
        final ImmutableList.Builder builder = ImmutableList.builder();

        // The first argument is the id that onItemClicked matches through getId; the two string
        // resources after it are the tile's title and subtitle.
        builder.add(new BoxMenuItem(  R.id.my_services_online_groceries,
                                    R.string.my_services_online_groceries,
                                    R.string.my_services_online_groceries_subtitle));

        builder.add(new BoxMenuItem(  R.id.my_services_contact_us,
                                    R.string.my_services_contact_us,
                                    R.string.my_services_contact_us_subtitle));

        builder.add(new BoxMenuItem(  R.id.my_services_store_finder,
                                    R.string.my_services_store_finder,
                                    R.string.my_services_store_finder_subtitle));

        builder.add(new BoxMenuItem(  R.id.my_services_petrol_filling_stations,
                                    R.string.my_services_petrol_filling_stations,
                                    R.string.my_services_petrol_filling_stations_subtitle));

        builder.add(new BoxMenuItem(  R.id.my_services_food_to_order,
                                    R.string.my_services_food_to_order,
                                    R.string.my_services_food_to_order_subtitle));

        builder.add(new BoxMenuItem(  R.id.my_services_ralbetro_cafe_take_away,
                                    R.string.my_services_ralbetro_cafe_take_away,
                                    R.string.my_services_ralbetro_cafe_take_away_subtitle));

        builder.add(new BoxMenuItem(  R.id.my_services_market_street,
                                    R.string.my_services_market_street,
                                    R.string.my_services_market_street_subtitle));

        builder.add(new BoxMenuItem(  R.id.my_services_recipes,
                                    R.string.my_services_recipes,
                                    R.string.my_services_recipes_subtitle));

        builder.add(new BoxMenuItem(  R.id.my_services_blog,
                                    R.string.my_services_blog,
                                    R.string.my_services_blog_subtitle));

        // Order of the add calls above is the on-screen order; adding an item also needs a
        // matching case in onItemClicked or its click does nothing.
        menuItems = builder.build();
    }

    @BindView(value = R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(value = R.id.heading)
    MainHeadingView headingView;

    @Override
    protected int getLayoutResId() {
        // Reuses the settings layout, so that layout must contain views with the ids heading and
        // recycler_view or the view bindings fail.
        return R.layout.fragment_settings;
    }

    @Override
    protected MyServicesViewModel createViewModel(ViewModelFactory viewModelFactory) {
        // Going through ViewModelProvider scoped to this fragment returns the same view model
        // instance across configuration changes instead of creating a new one each time.
        return new ViewModelProvider(this, viewModelFactory).get(MyServicesViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        // Tying the observer to the view lifecycle owner stops event delivery once the fragment's
        // view is destroyed, so handleEvent does not act on views that are no longer bound.
        viewModel.getEvents().observe(getViewLifecycleOwner(), new ValueObserver<>(this::handleEvent));
    }

    @Override
    protected void onViewReady(View root, Bundle bundle) {
        // The fragment is passed as the click listener, so taps arrive in onItemClicked.
        SettingsAdapter adapter = new SettingsAdapter<>(this, menuItems);
        recyclerView.setAdapter(adapter);
        // The heading is set on every view creation, because a recreated view starts without its
        // title and subheading.
        updateHeadings();

    }

    @Override
    public void onItemClicked(BoxMenuItem item) {
        // Dispatches on the tapped item's id. An id with no case here falls into the empty default
        // and the tap is ignored.
        switch (item.getId()) {
            case R.id.my_services_blog:
                viewModel.openBlog();
                break;

            case R.id.my_services_contact_us:
                viewModel.openContactUs();
                break;

            case R.id.my_services_food_to_order:
                viewModel.openFoodToOrder();
                break;

            case R.id.my_services_market_street:
                viewModel.openMarketStreet();
                break;

            case R.id.my_services_ralbetro_cafe_take_away:
                viewModel.openCafeTakeAway();
                break;

            case R.id.my_services_online_groceries:
                // The only service handled here rather than by the view model.
                groceriesAppLauncher.launch(getActivity());
                break;

            case R.id.my_services_petrol_filling_stations:
                viewModel.openPetrolFillingStations();
                break;

            case R.id.my_services_recipes:
                viewModel.openRecipes();
                break;

            case R.id.my_services_store_finder:
                viewModel.openStoreFinder();
                break;

            default:

        }
    }

    /**
     * STORE_FINDER is the one value handled inside the app, by pushing the finder in FIND mode;
     * any other service is opened by its URL.
     */
    private void handleEvent(MyService service) {
        if (service == MyService.STORE_FINDER) {
            navigateTo(StoreFinderFragment.newInstance(StoreFinderMode.FIND));
        } else {
            openUrl(service.getUrl());
        }
    }

    /**
     * Both texts are fixed string resources, so the heading never depends on view model state.
     */
    private void updateHeadings() {
        headingView.setTitle(R.string.good_things_for_me_header);
        headingView.setSubheading(R.string.my_services_subheading);
    }

    /**
     * Field-injected; onItemClicked calls it without a null check, so injection must finish before
     * the user can tap the groceries tile.
     */
    @Inject
    GroceriesAppLauncher groceriesAppLauncher;
}
