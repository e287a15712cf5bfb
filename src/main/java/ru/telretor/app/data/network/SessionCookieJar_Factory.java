/*
 * Creates a SessionCookieJar for Dagger, passing it the SharedPref taken from the held provider on
 * each get call. newInstance does only the construction, for callers that already have a
 * SharedPref.
 */
package ru.telretor.app.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.shared_pref.SharedPref;

public final class SessionCookieJar_Factory implements Factory<SessionCookieJar> {
  private final Provider<SharedPref> sharedPrefProvider;

  public SessionCookieJar_Factory(Provider<SharedPref> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public SessionCookieJar get() {
    return newInstance(sharedPrefProvider.get());
  }

  public static SessionCookieJar_Factory create(Provider<SharedPref> sharedPrefProvider) {
    return new SessionCookieJar_Factory(sharedPrefProvider);
  }

  public static SessionCookieJar newInstance(SharedPref sharedPref) {
    return new SessionCookieJar(sharedPref);
  }
}
