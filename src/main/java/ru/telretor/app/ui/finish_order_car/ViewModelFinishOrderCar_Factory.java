/*
 * Builds ViewModelFinishOrderCar instances for Dagger from three providers: user repository,
 * navigator and finish-order use case. Each get resolves all three providers afresh and forwards
 * the values to newInstance, which calls the constructor. The static create is the entry point
 * Dagger components use to wire the factory.
 */
package ru.telretor.app.ui.finish_order_car;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseFinishOrder;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelFinishOrderCar_Factory implements Factory<ViewModelFinishOrderCar> {
  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<UseCaseFinishOrder> useCaseFinishOrderProvider;

  public ViewModelFinishOrderCar_Factory(Provider<RepositoryUser> repositoryUserProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseFinishOrder> useCaseFinishOrderProvider) {
    this.repositoryUserProvider = repositoryUserProvider;
    this.navigatorAppProvider = navigatorAppProvider;
    this.useCaseFinishOrderProvider = useCaseFinishOrderProvider;
  }

  @Override
  public ViewModelFinishOrderCar get() {
    // Values are passed in constructor order: repository, navigator, use case. Every type differs,
    // so reordering would fail to compile.
    return newInstance(repositoryUserProvider.get(), navigatorAppProvider.get(), useCaseFinishOrderProvider.get());
  }

  public static ViewModelFinishOrderCar_Factory create(
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<UseCaseFinishOrder> useCaseFinishOrderProvider) {
    return new ViewModelFinishOrderCar_Factory(repositoryUserProvider, navigatorAppProvider, useCaseFinishOrderProvider);
  }

  /**
   * Lets callers build the view model directly from values they already hold, without a factory
   * object.
   */
  public static ViewModelFinishOrderCar newInstance(RepositoryUser repositoryUser,
      NavigatorApp navigatorApp, UseCaseFinishOrder useCaseFinishOrder) {
    return new ViewModelFinishOrderCar(repositoryUser, navigatorApp, useCaseFinishOrder);
  }
}
