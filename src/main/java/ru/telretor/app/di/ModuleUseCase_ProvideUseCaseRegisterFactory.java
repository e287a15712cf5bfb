/*
 * Supplies UseCaseRegister objects by passing the RepositoryUser from a single provider to
 * ModuleUseCase.INSTANCE.provideUseCaseRegister and rejecting a null result. create() builds a new
 * factory on each call, unlike the stateless factories that share one instance.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseRegister;

public final class ModuleUseCase_ProvideUseCaseRegisterFactory implements Factory<UseCaseRegister> {
  private final Provider<RepositoryUser> userProvider;

  public ModuleUseCase_ProvideUseCaseRegisterFactory(Provider<RepositoryUser> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public UseCaseRegister get() {
    // The provider is queried on every get(), and each get() makes its own module call.
    return provideUseCaseRegister(userProvider.get());
  }

  public static ModuleUseCase_ProvideUseCaseRegisterFactory create(
      Provider<RepositoryUser> userProvider) {
    return new ModuleUseCase_ProvideUseCaseRegisterFactory(userProvider);
  }

  public static UseCaseRegister provideUseCaseRegister(RepositoryUser user) {
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseRegister(user));
  }
}
