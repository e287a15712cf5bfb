/*
 * Supplies the ViewModelActiveOrderCar key string from
 * ViewModelActiveOrderCar_HiltModules.KeyModule.provide and passes it through a null check. get()
 * and the static provide() return the same constant.
 */
package ru.telretor.app.ui.active_order_car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelActiveOrderCar_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelActiveOrderCar_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no fields, so create() returns one shared instance that InstanceHolder
    // builds on first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null key would raise a NullPointerException, though KeyModule.provide() returns a
    // constant.
    return Preconditions.checkNotNullFromProvides(ViewModelActiveOrderCar_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelActiveOrderCar_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelActiveOrderCar_HiltModules_KeyModule_ProvideFactory();
  }
}
