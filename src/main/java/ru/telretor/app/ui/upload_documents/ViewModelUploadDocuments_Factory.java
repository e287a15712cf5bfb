/*
 * Builds ViewModelUploadDocuments instances for Dagger. The constructor keeps three providers.
 * Each get() call takes one value from each provider and passes them to newInstance, which calls
 * the view model constructor. create() is the static entry point the injection graph uses to get a
 * factory. newInstance can also be called directly by code that already holds the three
 * dependencies.
 */
package ru.telretor.app.ui.upload_documents;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryConfig;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelUploadDocuments_Factory implements Factory<ViewModelUploadDocuments> {
  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<RepositoryConfig> repositoryConfigProvider;

  public ViewModelUploadDocuments_Factory(Provider<RepositoryUser> repositoryUserProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<RepositoryConfig> repositoryConfigProvider) {
    this.repositoryUserProvider = repositoryUserProvider;
    this.navigatorAppProvider = navigatorAppProvider;
    this.repositoryConfigProvider = repositoryConfigProvider;
  }

  @Override
  public ViewModelUploadDocuments get() {
    // The providers are asked in constructor-parameter order. Whether each one returns a new or a
    // shared object depends on its binding scope, not on this factory.
    return newInstance(repositoryUserProvider.get(), navigatorAppProvider.get(), repositoryConfigProvider.get());
  }

  public static ViewModelUploadDocuments_Factory create(
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<RepositoryConfig> repositoryConfigProvider) {
    return new ViewModelUploadDocuments_Factory(repositoryUserProvider, navigatorAppProvider, repositoryConfigProvider);
  }

  public static ViewModelUploadDocuments newInstance(RepositoryUser repositoryUser,
      NavigatorApp navigatorApp, RepositoryConfig repositoryConfig) {
    return new ViewModelUploadDocuments(repositoryUser, navigatorApp, repositoryConfig);
  }
}
