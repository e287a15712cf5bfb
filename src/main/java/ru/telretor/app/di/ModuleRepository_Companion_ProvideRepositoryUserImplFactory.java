/*
 * Supplies RepositoryUserImpl to Dagger by passing a NetworkApi to
 * ModuleRepository.Companion.provideRepositoryUserImpl. The NetworkApi comes from the held
 * provider on each get. A null return from the module method becomes a NullPointerException
 * instead of being injected.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.data.network.NetworkApi;
import ru.telretor.app.data.repository.RepositoryUserImpl;

public final class ModuleRepository_Companion_ProvideRepositoryUserImplFactory implements Factory<RepositoryUserImpl> {
  private final Provider<NetworkApi> apiProvider;

  public ModuleRepository_Companion_ProvideRepositoryUserImplFactory(
      Provider<NetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RepositoryUserImpl get() {
    return provideRepositoryUserImpl(apiProvider.get());
  }

  public static ModuleRepository_Companion_ProvideRepositoryUserImplFactory create(
      Provider<NetworkApi> apiProvider) {
    return new ModuleRepository_Companion_ProvideRepositoryUserImplFactory(apiProvider);
  }

  public static RepositoryUserImpl provideRepositoryUserImpl(NetworkApi api) {
    return Preconditions.checkNotNullFromProvides(ModuleRepository.Companion.provideRepositoryUserImpl(api));
  }
}
