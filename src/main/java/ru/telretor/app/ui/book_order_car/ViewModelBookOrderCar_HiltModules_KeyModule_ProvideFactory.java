/*
 * Supplies the key string of ViewModelBookOrderCar to Dagger by delegating to KeyModule.provide.
 * The factory has no state, so create always returns the one shared instance from the holder
 * class.
 */
package ru.telretor.app.ui.book_order_car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelBookOrderCar_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelBookOrderCar_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(ViewModelBookOrderCar_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises INSTANCE on first access, which is both lazy and thread-safe without
   * locking.
   */
  private static final class InstanceHolder {
    private static final ViewModelBookOrderCar_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelBookOrderCar_HiltModules_KeyModule_ProvideFactory();
  }
}
