/*
 * Supplies UseCaseToDrive objects by reading a RepositoryCar and a RepositoryUser from two
 * providers and passing them, car first, to ModuleUseCase.INSTANCE.provideUseCaseToDrive. get()
 * and the static provideUseCaseToDrive share that call and its null check.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseToDrive;

public final class ModuleUseCase_ProvideUseCaseToDriveFactory implements Factory<UseCaseToDrive> {
  private final Provider<RepositoryCar> carProvider;

  private final Provider<RepositoryUser> userProvider;

  public ModuleUseCase_ProvideUseCaseToDriveFactory(Provider<RepositoryCar> carProvider,
      Provider<RepositoryUser> userProvider) {
    this.carProvider = carProvider;
    this.userProvider = userProvider;
  }

  @Override
  public UseCaseToDrive get() {
    // No instance is cached here: each get() asks both providers and the module again, so any
    // reuse comes from scoping outside this class.
    return provideUseCaseToDrive(carProvider.get(), userProvider.get());
  }

  public static ModuleUseCase_ProvideUseCaseToDriveFactory create(
      Provider<RepositoryCar> carProvider, Provider<RepositoryUser> userProvider) {
    return new ModuleUseCase_ProvideUseCaseToDriveFactory(carProvider, userProvider);
  }

  public static UseCaseToDrive provideUseCaseToDrive(RepositoryCar car, RepositoryUser user) {
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseToDrive(car, user));
  }
}
