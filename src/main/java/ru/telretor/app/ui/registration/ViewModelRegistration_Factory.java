/*
 * Builds ViewModelRegistration instances for Dagger. It holds providers for the navigator,
 * registration use case and config repository. On each get() it resolves all three and passes them
 * through newInstance to the constructor in that order. create wraps the providers, and
 * newInstance lets a caller pass ready-made dependencies.
 */
package ru.telretor.app.ui.registration;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryConfig;
import ru.telretor.app.domain.usecase.UseCaseRegister;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelRegistration_Factory implements Factory<ViewModelRegistration> {
  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<UseCaseRegister> useCaseRegisterProvider;

  private final Provider<RepositoryConfig> repositoryConfigProvider;

  public ViewModelRegistration_Factory(Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseRegister> useCaseRegisterProvider,
      Provider<RepositoryConfig> repositoryConfigProvider) {
    this.navigatorAppProvider = navigatorAppProvider;
    this.useCaseRegisterProvider = useCaseRegisterProvider;
    this.repositoryConfigProvider = repositoryConfigProvider;
  }

  @Override
  public ViewModelRegistration get() {
    // Each call produces a new view model and re-queries every provider; whether dependencies are
    // shared depends on their scopes.
    return newInstance(navigatorAppProvider.get(), useCaseRegisterProvider.get(), repositoryConfigProvider.get());
  }

  public static ViewModelRegistration_Factory create(
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseRegister> useCaseRegisterProvider,
      Provider<RepositoryConfig> repositoryConfigProvider) {
    return new ViewModelRegistration_Factory(navigatorAppProvider, useCaseRegisterProvider, repositoryConfigProvider);
  }

  public static ViewModelRegistration newInstance(NavigatorApp navigatorApp,
      UseCaseRegister useCaseRegister, RepositoryConfig repositoryConfig) {
    // The argument order must match the constructor; nothing here checks for null.
    return new ViewModelRegistration(navigatorApp, useCaseRegister, repositoryConfig);
  }
}
