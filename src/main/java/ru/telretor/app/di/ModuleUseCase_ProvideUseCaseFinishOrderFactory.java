/*
 * Supplies UseCaseFinishOrder objects by reading a RepositoryCar, a RepositoryUser and a
 * LocationTracker from three providers and passing them to
 * ModuleUseCase.INSTANCE.provideUseCaseFinishOrder. Both get() and the static
 * provideUseCaseFinishOrder end in that module call, and its result is checked against null.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.domain.location.LocationTracker;
import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseFinishOrder;

public final class ModuleUseCase_ProvideUseCaseFinishOrderFactory implements Factory<UseCaseFinishOrder> {
  private final Provider<RepositoryCar> carProvider;

  private final Provider<RepositoryUser> userProvider;

  private final Provider<LocationTracker> trackerProvider;

  public ModuleUseCase_ProvideUseCaseFinishOrderFactory(Provider<RepositoryCar> carProvider,
      Provider<RepositoryUser> userProvider, Provider<LocationTracker> trackerProvider) {
    this.carProvider = carProvider;
    this.userProvider = userProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public UseCaseFinishOrder get() {
    // Every call asks each provider again, so whether repositories are shared depends on how those
    // providers are scoped.
    return provideUseCaseFinishOrder(carProvider.get(), userProvider.get(), trackerProvider.get());
  }

  public static ModuleUseCase_ProvideUseCaseFinishOrderFactory create(
      Provider<RepositoryCar> carProvider, Provider<RepositoryUser> userProvider,
      Provider<LocationTracker> trackerProvider) {
    return new ModuleUseCase_ProvideUseCaseFinishOrderFactory(carProvider, userProvider, trackerProvider);
  }

  public static UseCaseFinishOrder provideUseCaseFinishOrder(RepositoryCar car, RepositoryUser user,
      LocationTracker tracker) {
    // A null from the module method makes checkNotNullFromProvides throw, so null never reaches
    // the injection site.
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseFinishOrder(car, user, tracker));
  }
}
