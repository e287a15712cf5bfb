/*
 * Builds ViewModelUserAccount instances for Dagger. The constructor keeps five providers. get()
 * asks each provider for a value and passes the values to newInstance, which calls the view model
 * constructor with the same five arguments. create() wraps the providers into a factory for the
 * injection graph. newInstance serves callers that already hold the dependencies.
 */
package ru.telretor.app.ui.user_account;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryBankCard;
import ru.telretor.app.domain.repository.RepositoryConfig;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseGenerateTgLink;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelUserAccount_Factory implements Factory<ViewModelUserAccount> {
  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<RepositoryBankCard> repositoryBankCardProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<UseCaseGenerateTgLink> generateTgLinkProvider;

  private final Provider<RepositoryConfig> repositoryConfigProvider;

  /**
   * The providers are stored unresolved, so no dependency is built until get() is called.
   */
  public ViewModelUserAccount_Factory(Provider<RepositoryUser> repositoryUserProvider,
      Provider<RepositoryBankCard> repositoryBankCardProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseGenerateTgLink> generateTgLinkProvider,
      Provider<RepositoryConfig> repositoryConfigProvider) {
    this.repositoryUserProvider = repositoryUserProvider;
    this.repositoryBankCardProvider = repositoryBankCardProvider;
    this.navigatorAppProvider = navigatorAppProvider;
    this.generateTgLinkProvider = generateTgLinkProvider;
    this.repositoryConfigProvider = repositoryConfigProvider;
  }

  @Override
  public ViewModelUserAccount get() {
    // Every call reads all five providers again and returns a new view model. The argument order
    // matches the ViewModelUserAccount constructor: user repository, bank card repository,
    // navigator, TgLink use case, config repository.
    return newInstance(repositoryUserProvider.get(), repositoryBankCardProvider.get(), navigatorAppProvider.get(), generateTgLinkProvider.get(), repositoryConfigProvider.get());
  }

  /**
   * Returns a new factory on every call. The providers are not resolved here.
   */
  public static ViewModelUserAccount_Factory create(
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<RepositoryBankCard> repositoryBankCardProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseGenerateTgLink> generateTgLinkProvider,
      Provider<RepositoryConfig> repositoryConfigProvider) {
    return new ViewModelUserAccount_Factory(repositoryUserProvider, repositoryBankCardProvider, navigatorAppProvider, generateTgLinkProvider, repositoryConfigProvider);
  }

  /**
   * Static, so a caller holding the five dependencies can build the view model without providers.
   * No argument is checked for null here.
   */
  public static ViewModelUserAccount newInstance(RepositoryUser repositoryUser,
      RepositoryBankCard repositoryBankCard, NavigatorApp navigatorApp,
      UseCaseGenerateTgLink generateTgLink, RepositoryConfig repositoryConfig) {
    return new ViewModelUserAccount(repositoryUser, repositoryBankCard, navigatorApp, generateTgLink, repositoryConfig);
  }
}
