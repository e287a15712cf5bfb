/*
 * Supplies UseCaseSendFirebaseToken objects by passing the RepositoryUser from one provider to
 * ModuleUseCase.INSTANCE.provideUseCaseSendFirebaseToken. The static
 * provideUseCaseSendFirebaseToken can be called directly with a repository already in hand, and
 * both it and get() throw if the module returns null.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telretor.app.domain.repository.RepositoryUser;
import ru.telretor.app.domain.usecase.UseCaseSendFirebaseToken;

public final class ModuleUseCase_ProvideUseCaseSendFirebaseTokenFactory implements Factory<UseCaseSendFirebaseToken> {
  private final Provider<RepositoryUser> userProvider;

  public ModuleUseCase_ProvideUseCaseSendFirebaseTokenFactory(
      Provider<RepositoryUser> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public UseCaseSendFirebaseToken get() {
    // The repository is fetched at call time rather than stored, so the provider decides whether
    // it is shared.
    return provideUseCaseSendFirebaseToken(userProvider.get());
  }

  public static ModuleUseCase_ProvideUseCaseSendFirebaseTokenFactory create(
      Provider<RepositoryUser> userProvider) {
    return new ModuleUseCase_ProvideUseCaseSendFirebaseTokenFactory(userProvider);
  }

  public static UseCaseSendFirebaseToken provideUseCaseSendFirebaseToken(RepositoryUser user) {
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseSendFirebaseToken(user));
  }
}
