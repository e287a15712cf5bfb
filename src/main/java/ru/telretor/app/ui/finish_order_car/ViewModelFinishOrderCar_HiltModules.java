/*
 * Registers ViewModelFinishOrderCar with Hilt's view model lookup. BindsModule maps its fully
 * qualified class name to the instance as a ViewModel, and KeyModule adds that same name to the
 * key set. The two literals must match exactly for the map entry and the key to line up.
 */
package ru.telretor.app.ui.finish_order_car;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelFinishOrderCar_HiltModules {
  private ViewModelFinishOrderCar_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.finish_order_car.ViewModelFinishOrderCar")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelFinishOrderCar vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.finish_order_car.ViewModelFinishOrderCar";
    }
  }
}
