/*
 * Registers ViewModelBookOrderCar with Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the view model to a map of ViewModel keyed by its fully qualified class name,
 * and KeyModule adds that same name to a key set. Both strings must stay identical, or one
 * collection has an entry with no match in the other.
 */
package ru.telretor.app.ui.book_order_car;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelBookOrderCar_HiltModules {
  private ViewModelBookOrderCar_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.book_order_car.ViewModelBookOrderCar")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelBookOrderCar vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.book_order_car.ViewModelBookOrderCar";
    }
  }
}
