/*
 * Builds ViewModelSplash instances for Dagger. The factory keeps providers for the user
 * repository, config repository, car repository and navigator. Each get() resolves all four and
 * passes them through newInstance to the constructor in that order. create wraps the providers in
 * a new factory. newInstance builds the view model directly from dependencies the caller already
 * holds.
 */
package ru.telretor.app.ui.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryConfig;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelSplash_Factory implements Factory<ViewModelSplash> {
  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<RepositoryConfig> repositoryConfigProvider;

  private final Provider<RepositoryCar> repositoryCarProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  public ViewModelSplash_Factory(Provider<RepositoryUser> repositoryUserProvider,
      Provider<RepositoryConfig> repositoryConfigProvider,
      Provider<RepositoryCar> repositoryCarProvider,
      Provider<NavigatorApp> navigatorAppProvider) {
    this.repositoryUserProvider = repositoryUserProvider;
    this.repositoryConfigProvider = repositoryConfigProvider;
    this.repositoryCarProvider = repositoryCarProvider;
    this.navigatorAppProvider = navigatorAppProvider;
  }

  @Override
  public ViewModelSplash get() {
    // Every call makes a new ViewModelSplash and asks each provider again, so any sharing of
    // repositories depends on how each Provider is scoped.
    return newInstance(repositoryUserProvider.get(), repositoryConfigProvider.get(), repositoryCarProvider.get(), navigatorAppProvider.get());
  }

  public static ViewModelSplash_Factory create(
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<RepositoryConfig> repositoryConfigProvider,
      Provider<RepositoryCar> repositoryCarProvider,
      Provider<NavigatorApp> navigatorAppProvider) {
    return new ViewModelSplash_Factory(repositoryUserProvider, repositoryConfigProvider, repositoryCarProvider, navigatorAppProvider);
  }

  public static ViewModelSplash newInstance(RepositoryUser repositoryUser,
      RepositoryConfig repositoryConfig, RepositoryCar repositoryCar, NavigatorApp navigatorApp) {
    // The argument order must match the constructor's; no null checks are done here.
    return new ViewModelSplash(repositoryUser, repositoryConfig, repositoryCar, navigatorApp);
  }
}
