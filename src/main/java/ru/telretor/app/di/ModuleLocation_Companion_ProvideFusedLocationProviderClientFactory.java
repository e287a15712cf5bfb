/*
 * The component wires this in through create() with a Context provider. get() and the static
 * provide method share one path, so both apply the same non-null check.
 */
package ru.telretor.app.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks ModuleLocation.Companion for a client from the provided application Context.
 */
public final class ModuleLocation_Companion_ProvideFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  /**
   * Resolved on each get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  public ModuleLocation_Companion_ProvideFusedLocationProviderClientFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideFusedLocationProviderClient(contextProvider.get());
  }

  public static ModuleLocation_Companion_ProvideFusedLocationProviderClientFactory create(
      Provider<Context> contextProvider) {
    return new ModuleLocation_Companion_ProvideFusedLocationProviderClientFactory(contextProvider);
  }

  public static FusedLocationProviderClient provideFusedLocationProviderClient(Context context) {
    // A null client from the module method makes checkNotNullFromProvides throw instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(ModuleLocation.Companion.provideFusedLocationProviderClient(context));
  }
}
