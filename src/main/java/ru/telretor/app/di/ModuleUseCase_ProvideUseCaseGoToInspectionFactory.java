/*
 * Supplies UseCaseGoToInspection objects by reading a RepositoryCar and a RepositoryUser from two
 * providers and passing them to ModuleUseCase.INSTANCE.provideUseCaseGoToInspection. get() and the
 * static provideUseCaseGoToInspection share that module call and its null check, so code that
 * already holds both repositories can skip the providers.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseGoToInspection;

public final class ModuleUseCase_ProvideUseCaseGoToInspectionFactory implements Factory<UseCaseGoToInspection> {
  private final Provider<RepositoryCar> carProvider;

  private final Provider<RepositoryUser> userProvider;

  public ModuleUseCase_ProvideUseCaseGoToInspectionFactory(Provider<RepositoryCar> carProvider,
      Provider<RepositoryUser> userProvider) {
    this.carProvider = carProvider;
    this.userProvider = userProvider;
  }

  @Override
  public UseCaseGoToInspection get() {
    // The providers are read on every call in car, user order, which matches the module method's
    // parameters.
    return provideUseCaseGoToInspection(carProvider.get(), userProvider.get());
  }

  public static ModuleUseCase_ProvideUseCaseGoToInspectionFactory create(
      Provider<RepositoryCar> carProvider, Provider<RepositoryUser> userProvider) {
    return new ModuleUseCase_ProvideUseCaseGoToInspectionFactory(carProvider, userProvider);
  }

  public static UseCaseGoToInspection provideUseCaseGoToInspection(RepositoryCar car,
      RepositoryUser user) {
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseGoToInspection(car, user));
  }
}
