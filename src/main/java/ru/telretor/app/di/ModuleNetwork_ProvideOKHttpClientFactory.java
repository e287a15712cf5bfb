/*
 * Supplies an OkHttpClient to Dagger. The client is built by
 * ModuleNetwork.INSTANCE.provideOKHttpClient from a SessionCookieJar taken from the held provider.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telretor.app.data.network.SessionCookieJar;

public final class ModuleNetwork_ProvideOKHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SessionCookieJar> sessionCookieJarProvider;

  public ModuleNetwork_ProvideOKHttpClientFactory(Provider<SessionCookieJar> sessionCookieJarProvider) {
    this.sessionCookieJarProvider = sessionCookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOKHttpClient(sessionCookieJarProvider.get());
  }

  public static ModuleNetwork_ProvideOKHttpClientFactory create(
      Provider<SessionCookieJar> sessionCookieJarProvider) {
    return new ModuleNetwork_ProvideOKHttpClientFactory(sessionCookieJarProvider);
  }

  public static OkHttpClient provideOKHttpClient(SessionCookieJar sessionCookieJar) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection sites never receive a null client.
    return Preconditions.checkNotNullFromProvides(ModuleNetwork.INSTANCE.provideOKHttpClient(sessionCookieJar));
  }
}
