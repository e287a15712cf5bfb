/*
 * Gives Dagger the key string of ViewModelFinishOrderCar by delegating to KeyModule.provide. Since
 * the factory holds no state, every create call returns the same instance from the holder class.
 */
package ru.telretor.app.ui.finish_order_car;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelFinishOrderCar_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelFinishOrderCar_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, keeping null out of the key set.
    return Preconditions.checkNotNullFromProvides(ViewModelFinishOrderCar_HiltModules.KeyModule.provide());
  }

  /**
   * Initialised on first access to create, which gives lazy, thread-safe creation without
   * synchronisation.
   */
  private static final class InstanceHolder {
    private static final ViewModelFinishOrderCar_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelFinishOrderCar_HiltModules_KeyModule_ProvideFactory();
  }
}
