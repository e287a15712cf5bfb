/*
 * Builds ViewModelInspectionOrderCar instances for Dagger from four providers: navigator, user
 * repository, finish-order use case and drive-initialisation use case. The providers are stored
 * once, through the constructor or create. Each get resolves all four again and hands the values
 * to newInstance, which calls the constructor. Sharing of a dependency between view models is
 * decided by the scope of its provider, not by this factory.
 */
package ru.telretor.app.ui.inspection_order_car;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseFinishOrder;
import ru.telretor.app.domain.usecase.UseCaseInitDrive;
import ru.telretor.app.ui.navigation.NavigatorApp;

/**
 * Stores providers rather than values, so nothing is resolved until a view model is requested.
 */
public final class ViewModelInspectionOrderCar_Factory implements Factory<ViewModelInspectionOrderCar> {
  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<UseCaseFinishOrder> useCaseFinishOrderProvider;

  private final Provider<UseCaseInitDrive> useCaseInitDriveProvider;

  public ViewModelInspectionOrderCar_Factory(Provider<NavigatorApp> navigatorAppProvider,
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<UseCaseFinishOrder> useCaseFinishOrderProvider,
      Provider<UseCaseInitDrive> useCaseInitDriveProvider) {
    this.navigatorAppProvider = navigatorAppProvider;
    this.repositoryUserProvider = repositoryUserProvider;
    this.useCaseFinishOrderProvider = useCaseFinishOrderProvider;
    this.useCaseInitDriveProvider = useCaseInitDriveProvider;
  }

  @Override
  public ViewModelInspectionOrderCar get() {
    // Order matches newInstance: navigator, repository, finish-order use case, init-drive use
    // case. All four types differ, so a swap would not compile.
    return newInstance(navigatorAppProvider.get(), repositoryUserProvider.get(), useCaseFinishOrderProvider.get(), useCaseInitDriveProvider.get());
  }

  /**
   * Static form of the constructor that Dagger components use when wiring this factory.
   */
  public static ViewModelInspectionOrderCar_Factory create(
      Provider<NavigatorApp> navigatorAppProvider,
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<UseCaseFinishOrder> useCaseFinishOrderProvider,
      Provider<UseCaseInitDrive> useCaseInitDriveProvider) {
    return new ViewModelInspectionOrderCar_Factory(navigatorAppProvider, repositoryUserProvider, useCaseFinishOrderProvider, useCaseInitDriveProvider);
  }

  /**
   * Creates the view model from ready values, for callers that bypass the providers.
   */
  public static ViewModelInspectionOrderCar newInstance(NavigatorApp navigatorApp,
      RepositoryUser repositoryUser, UseCaseFinishOrder useCaseFinishOrder,
      UseCaseInitDrive useCaseInitDrive) {
    return new ViewModelInspectionOrderCar(navigatorApp, repositoryUser, useCaseFinishOrder, useCaseInitDrive);
  }
}
