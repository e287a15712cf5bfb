/*
 * Builds ViewModelMap instances for Dagger. It keeps one Provider each for the user repository,
 * car repository, navigator and location tracker. Each get() resolves all four and passes them
 * through newInstance to the constructor in that order. create wraps the providers in a new
 * factory. newInstance builds the view model straight from dependencies the caller already holds.
 */
package ru.telretor.app.ui.map;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telretor.app.domain.location.LocationTracker;
import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.ui.navigation.NavigatorApp;

public final class ViewModelMap_Factory implements Factory<ViewModelMap> {
  private final Provider<RepositoryUser> repositoryUserProvider;

  private final Provider<RepositoryCar> repositoryCarProvider;

  private final Provider<NavigatorApp> navigatorAppProvider;

  private final Provider<LocationTracker> locationTrackerProvider;

  public ViewModelMap_Factory(Provider<RepositoryUser> repositoryUserProvider,
      Provider<RepositoryCar> repositoryCarProvider, Provider<NavigatorApp> navigatorAppProvider,
      Provider<LocationTracker> locationTrackerProvider) {
    this.repositoryUserProvider = repositoryUserProvider;
    this.repositoryCarProvider = repositoryCarProvider;
    this.navigatorAppProvider = navigatorAppProvider;
    this.locationTrackerProvider = locationTrackerProvider;
  }

  @Override
  public ViewModelMap get() {
    // Each call creates a new ViewModelMap and asks every provider again; sharing of the tracker
    // or repositories depends on each Provider's scope.
    return newInstance(repositoryUserProvider.get(), repositoryCarProvider.get(), navigatorAppProvider.get(), locationTrackerProvider.get());
  }

  public static ViewModelMap_Factory create(Provider<RepositoryUser> repositoryUserProvider,
      Provider<RepositoryCar> repositoryCarProvider, Provider<NavigatorApp> navigatorAppProvider,
      Provider<LocationTracker> locationTrackerProvider) {
    return new ViewModelMap_Factory(repositoryUserProvider, repositoryCarProvider, navigatorAppProvider, locationTrackerProvider);
  }

  public static ViewModelMap newInstance(RepositoryUser repositoryUser,
      RepositoryCar repositoryCar, NavigatorApp navigatorApp, LocationTracker locationTracker) {
    // The argument order must match the ViewModelMap constructor; no null checks are made here.
    return new ViewModelMap(repositoryUser, repositoryCar, navigatorApp, locationTracker);
  }
}
