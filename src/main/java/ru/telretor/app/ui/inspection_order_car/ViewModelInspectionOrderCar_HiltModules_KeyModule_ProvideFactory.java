/*
 * Supplies the key string of ViewModelInspectionOrderCar to Dagger through KeyModule.provide. A
 * single stateless factory instance is shared by every create call via the holder class.
 */
package ru.telretor.app.ui.inspection_order_car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelInspectionOrderCar_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelInspectionOrderCar_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from the module method throws here instead of being added to the key set.
    return Preconditions.checkNotNullFromProvides(ViewModelInspectionOrderCar_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises INSTANCE on first use of create, so creation is lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final ViewModelInspectionOrderCar_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelInspectionOrderCar_HiltModules_KeyModule_ProvideFactory();
  }
}
