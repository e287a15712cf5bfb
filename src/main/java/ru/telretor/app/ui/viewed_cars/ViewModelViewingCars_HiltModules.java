/*
 * Registers ViewModelViewingCars with Hilt's view model lookup. BindsModule maps the fully
 * qualified class name to the class in the HiltViewModelMap. KeyModule adds the same name to the
 * key set, so both strings must match.
 */
package ru.telretor.app.ui.viewed_cars;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelViewingCars_HiltModules {
  private ViewModelViewingCars_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.viewed_cars.ViewModelViewingCars")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelViewingCars vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey value in BindsModule exactly.
      return "ru.telretor.app.ui.viewed_cars.ViewModelViewingCars";
    }
  }
}
