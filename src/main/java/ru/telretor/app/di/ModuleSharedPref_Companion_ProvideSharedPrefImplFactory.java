/*
 * Supplies SharedPrefImpl to Dagger by passing a Context from the held provider to
 * ModuleSharedPref.Companion.provideSharedPrefImpl. The module method runs on each get, and a null
 * return from it raises NullPointerException.
 */
package ru.telretor.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.data.sharedpref.SharedPrefImpl;

public final class ModuleSharedPref_Companion_ProvideSharedPrefImplFactory implements Factory<SharedPrefImpl> {
  private final Provider<Context> contextProvider;

  public ModuleSharedPref_Companion_ProvideSharedPrefImplFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefImpl get() {
    return provideSharedPrefImpl(contextProvider.get());
  }

  public static ModuleSharedPref_Companion_ProvideSharedPrefImplFactory create(
      Provider<Context> contextProvider) {
    return new ModuleSharedPref_Companion_ProvideSharedPrefImplFactory(contextProvider);
  }

  public static SharedPrefImpl provideSharedPrefImpl(Context context) {
    return Preconditions.checkNotNullFromProvides(ModuleSharedPref.Companion.provideSharedPrefImpl(context));
  }
}
