/*
 * Builds ViewModelBookOrderCar instances for Dagger from four providers, one per constructor
 * dependency. Either the constructor or the static create stores the providers. Each get call then
 * asks every provider for a value and passes them to newInstance, which calls the view model
 * constructor. Because values are fetched again on each get, whether two view models share a
 * repository, use case or navigator depends only on how those providers are scoped.
 */
package ru.telretor.app.ui.book_order_car;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseFinishOrder;
import ru.telretor.app.domain.usecase.UseCaseGoToInspection;
import ru.telretor.app.ui.navigation.NavigatorApp;

/**
 * Holds providers rather than values, so dependencies are resolved when a view model is requested,
 * not when the factory is built.
 */
public final class ViewModelBookOrderCar_Factory implements Factory<ViewModelBookOrderCar> {
  private final Provider<UseCaseGoToInspection> useCaseGoToInspectionProvider;

  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<UseCaseFinishOrder> useCaseFinishOrderProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  public ViewModelBookOrderCar_Factory(
      Provider<UseCaseGoToInspection> useCaseGoToInspectionProvider,
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<UseCaseFinishOrder> useCaseFinishOrderProvider,
      Provider<NavigatorApp> navigatorAppProvider) {
    this.useCaseGoToInspectionProvider = useCaseGoToInspectionProvider;
    this.repositoryUserProvider = repositoryUserProvider;
    this.useCaseFinishOrderProvider = useCaseFinishOrderProvider;
    this.navigatorAppProvider = navigatorAppProvider;
  }

  @Override
  public ViewModelBookOrderCar get() {
    // Argument order must match newInstance; all four types differ, so a swapped pair fails to
    // compile instead of mixing dependencies.
    return newInstance(useCaseGoToInspectionProvider.get(), repositoryUserProvider.get(), useCaseFinishOrderProvider.get(), navigatorAppProvider.get());
  }

  /**
   * Static equivalent of the constructor, used by Dagger components to wire the factory.
   */
  public static ViewModelBookOrderCar_Factory create(
      Provider<UseCaseGoToInspection> useCaseGoToInspectionProvider,
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<UseCaseFinishOrder> useCaseFinishOrderProvider,
      Provider<NavigatorApp> navigatorAppProvider) {
    return new ViewModelBookOrderCar_Factory(useCaseGoToInspectionProvider, repositoryUserProvider, useCaseFinishOrderProvider, navigatorAppProvider);
  }

  /**
   * Builds the view model from ready values with no providers involved, for callers that already
   * hold the dependencies.
   */
  public static ViewModelBookOrderCar newInstance(UseCaseGoToInspection useCaseGoToInspection,
      RepositoryUser repositoryUser, UseCaseFinishOrder useCaseFinishOrder,
      NavigatorApp navigatorApp) {
    return new ViewModelBookOrderCar(useCaseGoToInspection, repositoryUser, useCaseFinishOrder, navigatorApp);
  }
}
