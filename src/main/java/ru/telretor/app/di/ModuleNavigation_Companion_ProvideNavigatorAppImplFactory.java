/*
 * Hands Dagger a NavigatorAppImpl by calling ModuleNavigation.Companion.provideNavigatorAppImpl on
 * each get(), through one shared stateless factory.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.telretor.app.ui.navigation.NavigatorAppImpl;

public final class ModuleNavigation_Companion_ProvideNavigatorAppImplFactory implements Factory<NavigatorAppImpl> {
  @Override
  public NavigatorAppImpl get() {
    return provideNavigatorAppImpl();
  }

  public static ModuleNavigation_Companion_ProvideNavigatorAppImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigatorAppImpl provideNavigatorAppImpl() {
    // A null result throws here rather than reaching the object graph.
    return Preconditions.checkNotNullFromProvides(ModuleNavigation.Companion.provideNavigatorAppImpl());
  }

  /**
   * The holder class loads on the first create(), so the single instance is built lazily.
   */
  private static final class InstanceHolder {
    private static final ModuleNavigation_Companion_ProvideNavigatorAppImplFactory INSTANCE = new ModuleNavigation_Companion_ProvideNavigatorAppImplFactory();
  }
}
