/*
 * Dagger factory for the ViewModelViewingCars key string. It keeps no state, so create() returns
 * the one instance built lazily in InstanceHolder.
 */
package ru.telretor.app.ui.viewed_cars;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelViewingCars_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelViewingCars_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, because the binding does not allow null.
    return Preconditions.checkNotNullFromProvides(ViewModelViewingCars_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelViewingCars_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelViewingCars_HiltModules_KeyModule_ProvideFactory();
  }
}
