/*
 * Supplies the ViewModelMain key string from KeyModule.provide to Dagger. checkNotNullFromProvides
 * turns a null result into a NullPointerException.
 */
package ru.telretor.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelMain_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelMain_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ViewModelMain_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the single stateless factory until create first touches it,
   * and the JVM's class initialization runs that creation only once.
   */
  private static final class InstanceHolder {
    private static final ViewModelMain_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelMain_HiltModules_KeyModule_ProvideFactory();
  }
}
