/*
 * Supplies RepositoryConfigImpl to Dagger by passing a NetworkApi and a SharedPref to
 * ModuleRepository.Companion.provideRepositoryConfigImpl. create captures the two providers. get
 * resolves both and calls the static method, which rejects a null result with
 * NullPointerException. Callers that already have both dependencies can call
 * provideRepositoryConfigImpl directly.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.data.network.NetworkApi;
import ru.telretor.app.data.repository.RepositoryConfigImpl;
import ru.telretor.app.domain.shared_pref.SharedPref;

public final class ModuleRepository_Companion_ProvideRepositoryConfigImplFactory implements Factory<RepositoryConfigImpl> {
  private final Provider<NetworkApi> apiProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  public ModuleRepository_Companion_ProvideRepositoryConfigImplFactory(
      Provider<NetworkApi> apiProvider, Provider<SharedPref> sharedPrefProvider) {
    this.apiProvider = apiProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public RepositoryConfigImpl get() {
    // NetworkApi is resolved before SharedPref, and both are requested on every call. The module
    // method also runs each time, unless the binding that uses this factory is scoped.
    return provideRepositoryConfigImpl(apiProvider.get(), sharedPrefProvider.get());
  }

  public static ModuleRepository_Companion_ProvideRepositoryConfigImplFactory create(
      Provider<NetworkApi> apiProvider, Provider<SharedPref> sharedPrefProvider) {
    return new ModuleRepository_Companion_ProvideRepositoryConfigImplFactory(apiProvider, sharedPrefProvider);
  }

  public static RepositoryConfigImpl provideRepositoryConfigImpl(NetworkApi api,
      SharedPref sharedPref) {
    return Preconditions.checkNotNullFromProvides(ModuleRepository.Companion.provideRepositoryConfigImpl(api, sharedPref));
  }
}
