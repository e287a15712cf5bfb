/*
 * Supplies NetworkApi to Dagger by passing a Retrofit and an OkHttpClient to
 * ModuleNetwork.INSTANCE.provideNetworkApi. Each get resolves both providers and builds the API
 * through that module object. A null result from the module raises NullPointerException.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.telretor.app.data.network.NetworkApi;

public final class ModuleNetwork_ProvideNetworkApiFactory implements Factory<NetworkApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ModuleNetwork_ProvideNetworkApiFactory(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.retrofitProvider = retrofitProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NetworkApi get() {
    // Both providers are resolved on every call and this factory caches nothing, so any sharing of
    // Retrofit or the client comes from provider scoping.
    return provideNetworkApi(retrofitProvider.get(), okHttpClientProvider.get());
  }

  public static ModuleNetwork_ProvideNetworkApiFactory create(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ModuleNetwork_ProvideNetworkApiFactory(retrofitProvider, okHttpClientProvider);
  }

  public static NetworkApi provideNetworkApi(Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(ModuleNetwork.INSTANCE.provideNetworkApi(retrofit, okHttpClient));
  }
}
