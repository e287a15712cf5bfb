/*
 * Supplies UseCaseGenerateTgLink objects that ModuleUseCase.INSTANCE builds with no inputs, and
 * throws if that call returns null.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.telretor.app.domain.usecase.UseCaseGenerateTgLink;

public final class ModuleUseCase_ProvideUseCaseGenerateTgLinkFactory implements Factory<UseCaseGenerateTgLink> {
  @Override
  public UseCaseGenerateTgLink get() {
    return provideUseCaseGenerateTgLink();
  }

  public static ModuleUseCase_ProvideUseCaseGenerateTgLinkFactory create() {
    // The factory holds no state, so one instance is shared, and InstanceHolder creates it on the
    // first use of create().
    return InstanceHolder.INSTANCE;
  }

  public static UseCaseGenerateTgLink provideUseCaseGenerateTgLink() {
    return Preconditions.checkNotNullFromProvides(ModuleUseCase.INSTANCE.provideUseCaseGenerateTgLink());
  }

  private static final class InstanceHolder {
    private static final ModuleUseCase_ProvideUseCaseGenerateTgLinkFactory INSTANCE = new ModuleUseCase_ProvideUseCaseGenerateTgLinkFactory();
  }
}
