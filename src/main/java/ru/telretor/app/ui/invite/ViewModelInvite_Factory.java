/*
 * Builds ViewModelInvite instances for Dagger. The factory holds one Provider for each constructor
 * dependency. On each get() it takes a value from every provider and hands the four results to
 * newInstance, which calls the constructor with the config repository, navigator, link use case
 * and user repository, in that order. create only wraps the providers in a new factory.
 * newInstance lets a caller that already holds the dependencies build the view model without
 * providers.
 */
package ru.telretor.app.ui.invite;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryConfig;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseGenerateTgLink;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelInvite_Factory implements Factory<ViewModelInvite> {
  private final Provider<RepositoryConfig> repositoryConfigProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<UseCaseGenerateTgLink> useCaseGenerateTgLinkProvider;

  private final Provider<RepositoryUser> repositoryUserProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public ViewModelInvite_Factory(Provider<RepositoryConfig> repositoryConfigProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseGenerateTgLink> useCaseGenerateTgLinkProvider,
      Provider<RepositoryUser> repositoryUserProvider) {
    this.repositoryConfigProvider = repositoryConfigProvider;
    this.navigatorAppProvider = navigatorAppProvider;
    this.useCaseGenerateTgLinkProvider = useCaseGenerateTgLinkProvider;
    this.repositoryUserProvider = repositoryUserProvider;
  }

  @Override
  public ViewModelInvite get() {
    // Every call asks each provider again and builds a new ViewModelInvite, so whether two view
    // models share a dependency depends on how that Provider is scoped. The argument order must
    // match the constructor's parameter order.
    return newInstance(repositoryConfigProvider.get(), navigatorAppProvider.get(), useCaseGenerateTgLinkProvider.get(), repositoryUserProvider.get());
  }

  public static ViewModelInvite_Factory create(
      Provider<RepositoryConfig> repositoryConfigProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseGenerateTgLink> useCaseGenerateTgLinkProvider,
      Provider<RepositoryUser> repositoryUserProvider) {
    return new ViewModelInvite_Factory(repositoryConfigProvider, navigatorAppProvider, useCaseGenerateTgLinkProvider, repositoryUserProvider);
  }

  /**
   * Passes its arguments straight to the constructor and does no null checks of its own.
   */
  public static ViewModelInvite newInstance(RepositoryConfig repositoryConfig,
      NavigatorApp navigatorApp, UseCaseGenerateTgLink useCaseGenerateTgLink,
      RepositoryUser repositoryUser) {
    return new ViewModelInvite(repositoryConfig, navigatorApp, useCaseGenerateTgLink, repositoryUser);
  }
}
