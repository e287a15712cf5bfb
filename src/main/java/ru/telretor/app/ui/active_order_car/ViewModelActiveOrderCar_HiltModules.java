/*
 * Registers ViewModelActiveOrderCar with Hilt's view-model lookup. BindsModule maps the view model
 * under its class-name string and KeyModule adds the same string to a key set, so the two literals
 * must stay identical for the entry to be matched.
 */
package ru.telretor.app.ui.active_order_car;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelActiveOrderCar_HiltModules {
  /**
   * Private constructors here and in BindsModule and KeyModule stop anyone from creating
   * instances.
   */
  private ViewModelActiveOrderCar_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.active_order_car.ViewModelActiveOrderCar")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelActiveOrderCar vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.active_order_car.ViewModelActiveOrderCar";
    }
  }
}
