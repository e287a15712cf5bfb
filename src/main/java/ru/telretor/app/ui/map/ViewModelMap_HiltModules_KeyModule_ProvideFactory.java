/*
 * Exposes the ViewModelMap key string to Dagger as a Factory<String>. It forwards to
 * KeyModule.provide and shares a single instance.
 */
package ru.telretor.app.ui.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelMap_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelMap_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first use, so the shared instance is built lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provides method yields null rather than returning it.
    return Preconditions.checkNotNullFromProvides(ViewModelMap_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelMap_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelMap_HiltModules_KeyModule_ProvideFactory();
  }
}
