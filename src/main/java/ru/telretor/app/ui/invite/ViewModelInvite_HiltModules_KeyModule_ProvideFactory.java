/*
 * Gives Dagger the ViewModelInvite key string as a Factory<String>. It forwards to
 * KeyModule.provide and shares one instance across all callers.
 */
package ru.telretor.app.ui.invite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelInvite_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelInvite_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder's field is set when that class is first initialised, so the shared instance
    // is created lazily on the first create() and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, instead of passing the
    // null on.
    return Preconditions.checkNotNullFromProvides(ViewModelInvite_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelInvite_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelInvite_HiltModules_KeyModule_ProvideFactory();
  }
}
