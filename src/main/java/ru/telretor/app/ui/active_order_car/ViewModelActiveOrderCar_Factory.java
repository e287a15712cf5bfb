/*
 * Builds ViewModelActiveOrderCar instances from four providers: a RepositoryUser, a UseCaseToPark,
 * a UseCaseToDrive and a NavigatorApp. get() reads each provider once per call and passes the
 * values to newInstance, which calls the view model's constructor directly. create() and the
 * constructor only store the providers, so nothing is resolved until get() runs.
 */
package ru.telretor.app.ui.active_order_car;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseToDrive;
import ru.telretor.app.domain.usecase.UseCaseToPark;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelActiveOrderCar_Factory implements Factory<ViewModelActiveOrderCar> {
  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<UseCaseToPark> useCaseToParkProvider;

  private final Provider<UseCaseToDrive> useCaseToDriveProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  public ViewModelActiveOrderCar_Factory(Provider<RepositoryUser> repositoryUserProvider,
      Provider<UseCaseToPark> useCaseToParkProvider,
      Provider<UseCaseToDrive> useCaseToDriveProvider, Provider<NavigatorApp> navigatorAppProvider) {
    this.repositoryUserProvider = repositoryUserProvider;
    this.useCaseToParkProvider = useCaseToParkProvider;
    this.useCaseToDriveProvider = useCaseToDriveProvider;
    this.navigatorAppProvider = navigatorAppProvider;
  }

  @Override
  public ViewModelActiveOrderCar get() {
    // The provider order must follow the constructor's parameter order: user, park, drive,
    // navigator. The use-case types all differ, so a swap here fails to compile instead of passing
    // the wrong object.
    return newInstance(repositoryUserProvider.get(), useCaseToParkProvider.get(), useCaseToDriveProvider.get(), navigatorAppProvider.get());
  }

  public static ViewModelActiveOrderCar_Factory create(
      Provider<RepositoryUser> repositoryUserProvider,
      Provider<UseCaseToPark> useCaseToParkProvider,
      Provider<UseCaseToDrive> useCaseToDriveProvider, Provider<NavigatorApp> navigatorAppProvider) {
    return new ViewModelActiveOrderCar_Factory(repositoryUserProvider, useCaseToParkProvider, useCaseToDriveProvider, navigatorAppProvider);
  }

  public static ViewModelActiveOrderCar newInstance(RepositoryUser repositoryUser,
      UseCaseToPark useCaseToPark, UseCaseToDrive useCaseToDrive, NavigatorApp navigatorApp) {
    // Unlike the module factories, no null check wraps this, since a constructor call cannot yield
    // null.
    return new ViewModelActiveOrderCar(repositoryUser, useCaseToPark, useCaseToDrive, navigatorApp);
  }
}
