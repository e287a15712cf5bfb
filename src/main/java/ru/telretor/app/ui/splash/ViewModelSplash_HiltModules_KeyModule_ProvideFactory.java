/*
 * Supplies the ViewModelSplash key string to Dagger as a Factory<String>. It forwards to
 * KeyModule.provide and uses one shared instance.
 */
package ru.telretor.app.ui.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelSplash_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelSplash_HiltModules_KeyModule_ProvideFactory create() {
    // Class initialisation of InstanceHolder creates the instance once, lazily and thread-safely,
    // on the first create().
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provides method returns null instead of handing the null on.
    return Preconditions.checkNotNullFromProvides(ViewModelSplash_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelSplash_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelSplash_HiltModules_KeyModule_ProvideFactory();
  }
}
