/*
 * Builds a ViewModelMain for Dagger from a NavigatorApp, a RepositoryUser and a
 * UseCaseSendFirebaseToken held as three providers. The create method captures the providers once.
 * Each get call then resolves all three and passes them to newInstance, which calls the
 * constructor. Callers that already hold the three dependencies can call newInstance directly and
 * skip the providers.
 */
package ru.telretor.app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseSendFirebaseToken;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelMain_Factory implements Factory<ViewModelMain> {
  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<UseCaseSendFirebaseToken> sendFirebaseTokenProvider;

  public ViewModelMain_Factory(Provider<NavigatorApp> navigatorAppProvider,
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<UseCaseSendFirebaseToken> sendFirebaseTokenProvider) {
    this.navigatorAppProvider = navigatorAppProvider;
    this.repositoryUserProvider = repositoryUserProvider;
    this.sendFirebaseTokenProvider = sendFirebaseTokenProvider;
  }

  @Override
  public ViewModelMain get() {
    // The providers are asked in constructor-argument order on every call, so each get returns a
    // new ViewModelMain. Whether the dependencies inside it are shared with other objects depends
    // on how those providers are scoped.
    return newInstance(navigatorAppProvider.get(), repositoryUserProvider.get(), sendFirebaseTokenProvider.get());
  }

  public static ViewModelMain_Factory create(Provider<NavigatorApp> navigatorAppProvider,
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<UseCaseSendFirebaseToken> sendFirebaseTokenProvider) {
    return new ViewModelMain_Factory(navigatorAppProvider, repositoryUserProvider, sendFirebaseTokenProvider);
  }

  public static ViewModelMain newInstance(NavigatorApp navigatorApp,
      RepositoryUser repositoryUser, UseCaseSendFirebaseToken sendFirebaseToken) {
    return new ViewModelMain(navigatorApp, repositoryUser, sendFirebaseToken);
  }
}
