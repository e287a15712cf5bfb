/*
 * Supplies a SessionCookieJar to Dagger through ModuleNetwork.INSTANCE.provideSessionCookieJar,
 * passing the SharedPref from the held provider. Unlike SessionCookieJar_Factory, construction
 * goes through the module method, and a null result from it raises NullPointerException.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.data.network.SessionCookieJar;
import ru.telretor.app.domain.shared_pref.SharedPref;

public final class ModuleNetwork_ProvideSessionCookieJarFactory implements Factory<SessionCookieJar> {
  private final Provider<SharedPref> sharedPrefProvider;

  public ModuleNetwork_ProvideSessionCookieJarFactory(Provider<SharedPref> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public SessionCookieJar get() {
    return provideSessionCookieJar(sharedPrefProvider.get());
  }

  public static ModuleNetwork_ProvideSessionCookieJarFactory create(
      Provider<SharedPref> sharedPrefProvider) {
    return new ModuleNetwork_ProvideSessionCookieJarFactory(sharedPrefProvider);
  }

  public static SessionCookieJar provideSessionCookieJar(SharedPref sharedPref) {
    return Preconditions.checkNotNullFromProvides(ModuleNetwork.INSTANCE.provideSessionCookieJar(sharedPref));
  }
}
