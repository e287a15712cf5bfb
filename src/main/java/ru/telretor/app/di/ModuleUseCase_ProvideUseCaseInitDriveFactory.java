/*
 * Supplies UseCaseInitDrive objects by reading a RepositoryUser and a RepositoryCar from two
 * providers and passing them to ModuleUseCase.INSTANCE.provideUseCaseInitDrive, with the result
 * checked against null.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryCar;
import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseInitDrive;

public final class ModuleUseCase_ProvideUseCaseInitDriveFactory implements Factory<UseCaseInitDrive> {
  private final Provider<RepositoryUser> userProvider;

  private final Provider<RepositoryCar> carProvider;

  public ModuleUseCase_ProvideUseCaseInitDriveFactory(Provider<RepositoryUser> userProvider,
      Provider<RepositoryCar> carProvider) {
    this.userProvider = userProvider;
    this.carProvider = carProvider;
  }

  @Override
  public UseCaseInitDrive get() {
    // Unlike the other two-repository use-case factories, the arguments here go user first and car
    // second. Because the two types differ, swapping the providers in create() fails to compile
    // instead of passing the wrong repository.
    return provideUseCaseInitDrive(userProvider.get(), carProvider.get());
  }

  public static ModuleUseCase_ProvideUseCaseInitDriveFactory create(
      Provider<RepositoryUser> userProvider, Provider<RepositoryCar> carProvider) {
    return new ModuleUseCase_ProvideUseCaseInitDriveFactory(userProvider, carProvider);
  }

  public static UseCaseInitDrive provideUseCaseInitDrive(RepositoryUser user,
      RepositoryCar car) {
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseInitDrive(user, car));
  }
}
