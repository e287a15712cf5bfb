/*
 * Provides the ViewModelBase key string to Dagger by forwarding to KeyModule.provide. One
 * stateless instance is shared through a lazily initialised holder class.
 */
package ru.telretor.app.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelBase_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelBase_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method throws here instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(ViewModelBase_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelBase_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelBase_HiltModules_KeyModule_ProvideFactory();
  }
}
