package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.telretor.app.ui.navigation.NavigatorAppImpl;

/**
 * Has no dependencies, so create() returns one shared holder instance. Each get() still calls the
 * module method again.
 */
public final class ModuleNavigation_Companion_ProvideNavigatorApoImplFactory implements Factory<NavigatorAppImpl> {
  @Override
  public NavigatorAppImpl get() {
    return provideNavigatorApoImpl();
  }

  public static ModuleNavigation_Companion_ProvideNavigatorApoImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigatorAppImpl provideNavigatorApoImpl() {
    // A null result from the module method is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(ModuleNavigation.Companion.provideNavigatorApoImpl());
  }

  private static final class InstanceHolder {
    private static final ModuleNavigation_Companion_ProvideNavigatorApoImplFactory INSTANCE = new ModuleNavigation_Companion_ProvideNavigatorApoImplFactory();
  }
}
