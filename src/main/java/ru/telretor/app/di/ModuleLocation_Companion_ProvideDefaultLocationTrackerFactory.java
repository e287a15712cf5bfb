/*
 * Produces a DefaultLocationTracker for Dagger by passing a FusedLocationProviderClient and a
 * Context to ModuleLocation.Companion.provideDefaultLocationTracker. create captures both
 * providers. get resolves them in client-then-context order and calls the static provide method.
 * Callers that already hold the two dependencies can call that method directly.
 */
package ru.telretor.app.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.data.location.DefaultLocationTracker;

public final class ModuleLocation_Companion_ProvideDefaultLocationTrackerFactory implements Factory<DefaultLocationTracker> {
  private final Provider<FusedLocationProviderClient> clientProvider;

  private final Provider<Context> contextProvider;

  public ModuleLocation_Companion_ProvideDefaultLocationTrackerFactory(
      Provider<FusedLocationProviderClient> clientProvider, Provider<Context> contextProvider) {
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultLocationTracker get() {
    return provideDefaultLocationTracker(clientProvider.get(), contextProvider.get());
  }

  public static ModuleLocation_Companion_ProvideDefaultLocationTrackerFactory create(
      Provider<FusedLocationProviderClient> clientProvider, Provider<Context> contextProvider) {
    return new ModuleLocation_Companion_ProvideDefaultLocationTrackerFactory(clientProvider, contextProvider);
  }

  public static DefaultLocationTracker provideDefaultLocationTracker(
      FusedLocationProviderClient client, Context context) {
    // A null from the module method is turned into a NullPointerException here, so it is never
    // injected.
    return Preconditions.checkNotNullFromProvides(ModuleLocation.Companion.provideDefaultLocationTracker(client, context));
  }
}
