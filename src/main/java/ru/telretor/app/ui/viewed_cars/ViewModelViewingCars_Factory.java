/*
 * Builds ViewModelViewingCars instances for Dagger from six dependencies. The constructor keeps
 * one provider per dependency. get() resolves all six and hands them to newInstance, which calls
 * the view model constructor. create() is the static entry point the injection graph uses to
 * obtain this factory. newInstance lets code that already holds the dependencies skip the
 * providers.
 */
package ru.telretor.app.ui.viewed_cars;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryConfig;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseBookCar;
import ru.telretor.app.domain.usecase.UseCaseGenerateTgLink;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelViewingCars_Factory implements Factory<ViewModelViewingCars> {
  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<RepositoryCar> repositoryCarProvider;

  private final Provider<RepositoryConfig> repositoryConfigProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<UseCaseGenerateTgLink> useCaseGenerateTgLinkProvider;

  private final Provider<UseCaseBookCar> useCaseBookCarProvider;

  /**
   * The providers are only stored. Nothing is resolved until get() runs.
   */
  public ViewModelViewingCars_Factory(Provider<RepositoryUser> repositoryUserProvider,
      Provider<RepositoryCar> repositoryCarProvider,
      Provider<RepositoryConfig> repositoryConfigProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseGenerateTgLink> useCaseGenerateTgLinkProvider,
      Provider<UseCaseBookCar> useCaseBookCarProvider) {
    this.repositoryUserProvider = repositoryUserProvider;
    this.repositoryCarProvider = repositoryCarProvider;
    this.repositoryConfigProvider = repositoryConfigProvider;
    this.navigatorAppProvider = navigatorAppProvider;
    this.useCaseGenerateTgLinkProvider = useCaseGenerateTgLinkProvider;
    this.useCaseBookCarProvider = useCaseBookCarProvider;
  }

  @Override
  public ViewModelViewingCars get() {
    // Reads all six providers on each call, in constructor order: user, car and config
    // repositories, navigator, TgLink use case, then BookCar use case. A provider that throws
    // stops creation before the constructor runs.
    return newInstance(repositoryUserProvider.get(), repositoryCarProvider.get(), repositoryConfigProvider.get(), navigatorAppProvider.get(), useCaseGenerateTgLinkProvider.get(), useCaseBookCarProvider.get());
  }

  public static ViewModelViewingCars_Factory create(
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<RepositoryCar> repositoryCarProvider,
      Provider<RepositoryConfig> repositoryConfigProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseGenerateTgLink> useCaseGenerateTgLinkProvider,
      Provider<UseCaseBookCar> useCaseBookCarProvider) {
    // Each call returns a new factory wrapping the given providers.
    return new ViewModelViewingCars_Factory(repositoryUserProvider, repositoryCarProvider, repositoryConfigProvider, navigatorAppProvider, useCaseGenerateTgLinkProvider, useCaseBookCarProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order, with no null checks.
   */
  public static ViewModelViewingCars newInstance(RepositoryUser repositoryUser,
      RepositoryCar repositoryCar, RepositoryConfig repositoryConfig, NavigatorApp navigatorApp,
      UseCaseGenerateTgLink useCaseGenerateTgLink, UseCaseBookCar useCaseBookCar) {
    return new ViewModelViewingCars(repositoryUser, repositoryCar, repositoryConfig, navigatorApp, useCaseGenerateTgLink, useCaseBookCar);
  }
}
