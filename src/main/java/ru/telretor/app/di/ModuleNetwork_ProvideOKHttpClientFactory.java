package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telretor.app.data.network.SessionCookieJar;

/**
 * Each get() builds a client around whatever the SessionCookieJar provider returns. That cookie
 * jar in turn depends on SharedPref.
 */
public final class ModuleNetwork_ProvideOKHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SessionCookieJar> sessCookJarProvider;

  public ModuleNetwork_ProvideOKHttpClientFactory(Provider<SessionCookieJar> sessCookJarProvider) {
    this.sessCookJarProvider = sessCookJarProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOKHttpClient(sessCookJarProvider.get());
  }

  public static ModuleNetwork_ProvideOKHttpClientFactory create(
      Provider<SessionCookieJar> sessCookJarProvider) {
    return new ModuleNetwork_ProvideOKHttpClientFactory(sessCookJarProvider);
  }

  public static OkHttpClient provideOKHttpClient(SessionCookieJar sessCookJar) {
    // A null client from the module method throws here instead of reaching the API.
    return Preconditions.checkNotNullFromProvides(ModuleNetwork.INSTANCE.provideOKHttpClient(sessCookJar));
  }
}
