/*
 * Builds UseCaseBookCar for Dagger from a LocationTracker, a RepositoryCar and a RepositoryUser,
 * delegating to ModuleUseCase.INSTANCE.provideUseCaseBookCar. create captures the three providers.
 * get resolves them and calls the static method, which callers holding the dependencies may also
 * use. A null result from the module becomes a NullPointerException.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.domain.location.LocationTracker;
import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseBookCar;

public final class ModuleUseCase_ProvideUseCaseBookCarFactory implements Factory<UseCaseBookCar> {
  private final Provider<LocationTracker> trackerProvider;

  private final Provider<RepositoryCar> carProvider;

  private final Provider<RepositoryUser> userProvider;

  public ModuleUseCase_ProvideUseCaseBookCarFactory(Provider<LocationTracker> trackerProvider,
      Provider<RepositoryCar> carProvider, Provider<RepositoryUser> userProvider) {
    this.trackerProvider = trackerProvider;
    this.carProvider = carProvider;
    this.userProvider = userProvider;
  }

  @Override
  public UseCaseBookCar get() {
    // The providers are resolved in tracker, car, user order, which is the order the module method
    // takes them, and all three are resolved afresh on every call.
    return provideUseCaseBookCar(trackerProvider.get(), carProvider.get(), userProvider.get());
  }

  public static ModuleUseCase_ProvideUseCaseBookCarFactory create(
      Provider<LocationTracker> trackerProvider, Provider<RepositoryCar> carProvider,
      Provider<RepositoryUser> userProvider) {
    return new ModuleUseCase_ProvideUseCaseBookCarFactory(trackerProvider, carProvider, userProvider);
  }

  public static UseCaseBookCar provideUseCaseBookCar(LocationTracker tracker,
      RepositoryCar car, RepositoryUser user) {
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseBookCar(tracker, car, user));
  }
}
