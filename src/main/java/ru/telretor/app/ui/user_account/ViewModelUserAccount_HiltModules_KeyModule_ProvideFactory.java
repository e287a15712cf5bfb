/*
 * Dagger factory for the ViewModelUserAccount key string. Because it is stateless, create() always
 * returns the single instance held by InstanceHolder.
 */
package ru.telretor.app.ui.user_account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelUserAccount_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelUserAccount_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, since a @Provides method here may not yield
    // null.
    return Preconditions.checkNotNullFromProvides(ViewModelUserAccount_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelUserAccount_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelUserAccount_HiltModules_KeyModule_ProvideFactory();
  }
}
