/*
 * Declares the app-wide Dagger graph built from six modules and scoped as a singleton, so each
 * @Singleton provider (the HTTP client, Retrofit, Gson) yields one instance for this component,
 * which then injects the application.
 */
package com.ralbetro.moreapp.injection;

import com.ralbetro.moreapp.MoreAppApplication;
import com.ralbetro.moreapp.db.DatabaseModule;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelModule;

import javax.inject.Singleton;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

/**
 * The app's object graph: the screens' injectors, the view models and the API client.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AppModule.class,
        NetworkModule.class,
        DatabaseModule.class,
        ViewModelModule.class,
        ActivityBuilderModule.class,
})
public interface AppComponent extends AndroidInjector<MoreAppApplication> {

    // Hands out the Dagger-generated factory, whose create method takes the application instance
    // and binds it into the graph before injecting it.
    static Factory factory() {
        return DaggerAppComponent.factory();
    }

    @Component.Factory
    interface Factory extends AndroidInjector.Factory<MoreAppApplication> {
    }
}
