/*
 * Supplies RepositoryBankCardImpl to Dagger by passing a NetworkApi to
 * ModuleRepository.Companion.provideRepositoryBankCardImpl. create captures the NetworkApi
 * provider. Each get resolves the provider and calls the static method, which rejects a null
 * result with NullPointerException.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.data.network.NetworkApi;
import ru.telretor.app.data.repository.RepositoryBankCardImpl;

public final class ModuleRepository_Companion_ProvideRepositoryBankCardImplFactory implements Factory<RepositoryBankCardImpl> {
  private final Provider<NetworkApi> apiProvider;

  public ModuleRepository_Companion_ProvideRepositoryBankCardImplFactory(
      Provider<NetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RepositoryBankCardImpl get() {
    return provideRepositoryBankCardImpl(apiProvider.get());
  }

  public static ModuleRepository_Companion_ProvideRepositoryBankCardImplFactory create(
      Provider<NetworkApi> apiProvider) {
    return new ModuleRepository_Companion_ProvideRepositoryBankCardImplFactory(apiProvider);
  }

  public static RepositoryBankCardImpl provideRepositoryBankCardImpl(NetworkApi api) {
    return Preconditions.checkNotNullFromProvides(ModuleRepository.Companion.provideRepositoryBankCardImpl(api));
  }
}
