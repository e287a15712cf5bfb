/*
 * Hands the ViewModelRegistration key string to Dagger as a Factory<String>. It forwards to
 * KeyModule.provide and shares one instance for all callers.
 */
package ru.telretor.app.ui.registration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelRegistration_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelRegistration_HiltModules_KeyModule_ProvideFactory create() {
    // The instance lives in a nested holder class whose initialisation runs once on first access,
    // giving a lazy, thread-safe singleton.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null result from the provides method by throwing, so the key set never receives
    // null.
    return Preconditions.checkNotNullFromProvides(ViewModelRegistration_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelRegistration_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelRegistration_HiltModules_KeyModule_ProvideFactory();
  }
}
