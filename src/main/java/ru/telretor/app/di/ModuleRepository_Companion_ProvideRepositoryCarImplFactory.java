/*
 * Supplies RepositoryCarImpl to Dagger by passing a NetworkApi to
 * ModuleRepository.Companion.provideRepositoryCarImpl. The NetworkApi is resolved from the held
 * provider on each get. A null result from the module method is rejected with
 * NullPointerException.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.data.network.NetworkApi;
import ru.telretor.app.data.repository.RepositoryCarImpl;

public final class ModuleRepository_Companion_ProvideRepositoryCarImplFactory implements Factory<RepositoryCarImpl> {
  private final Provider<NetworkApi> apiProvider;

  public ModuleRepository_Companion_ProvideRepositoryCarImplFactory(
      Provider<NetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RepositoryCarImpl get() {
    // The module method runs on every get call; this factory keeps no instance of its own between
    // calls.
    return provideRepositoryCarImpl(apiProvider.get());
  }

  public static ModuleRepository_Companion_ProvideRepositoryCarImplFactory create(
      Provider<NetworkApi> apiProvider) {
    return new ModuleRepository_Companion_ProvideRepositoryCarImplFactory(apiProvider);
  }

  public static RepositoryCarImpl provideRepositoryCarImpl(NetworkApi api) {
    return Preconditions.checkNotNullFromProvides(ModuleRepository.Companion.provideRepositoryCarImpl(api));
  }
}
