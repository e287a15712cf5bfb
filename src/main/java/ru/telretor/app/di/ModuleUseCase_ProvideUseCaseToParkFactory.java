/*
 * Supplies UseCaseToPark objects. get() reads a RepositoryCar and a RepositoryUser from the stored
 * providers and hands them, car first, to ModuleUseCase.INSTANCE.provideUseCaseToPark, and the
 * static provideUseCaseToPark does the same for callers that already hold both repositories.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseToPark;

public final class ModuleUseCase_ProvideUseCaseToParkFactory implements Factory<UseCaseToPark> {
  private final Provider<RepositoryCar> carProvider;

  private final Provider<RepositoryUser> userProvider;

  public ModuleUseCase_ProvideUseCaseToParkFactory(Provider<RepositoryCar> carProvider,
      Provider<RepositoryUser> userProvider) {
    this.carProvider = carProvider;
    this.userProvider = userProvider;
  }

  @Override
  public UseCaseToPark get() {
    return provideUseCaseToPark(carProvider.get(), userProvider.get());
  }

  public static ModuleUseCase_ProvideUseCaseToParkFactory create(
      Provider<RepositoryCar> carProvider, Provider<RepositoryUser> userProvider) {
    return new ModuleUseCase_ProvideUseCaseToParkFactory(carProvider, userProvider);
  }

  public static UseCaseToPark provideUseCaseToPark(RepositoryCar car, RepositoryUser user) {
    // checkNotNullFromProvides throws if the module returns null, so callers of either path never
    // receive null.
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseToPark(car, user));
  }
}
