/*
 * Registers ViewModelInspectionOrderCar with Hilt's view model lookup. BindsModule places the
 * instance into the ViewModel map under its fully qualified class name, and KeyModule adds that
 * same name to the key set. If the class is renamed or moved, both literals must be updated
 * together, or lookup by class name finds no matching entry.
 */
package ru.telretor.app.ui.inspection_order_car;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelInspectionOrderCar_HiltModules {
  private ViewModelInspectionOrderCar_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * No construction happens here; the map value is whatever binding already supplies
     * ViewModelInspectionOrderCar, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.inspection_order_car.ViewModelInspectionOrderCar")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelInspectionOrderCar vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.inspection_order_car.ViewModelInspectionOrderCar";
    }
  }
}
