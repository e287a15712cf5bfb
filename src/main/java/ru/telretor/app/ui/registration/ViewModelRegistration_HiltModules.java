/*
 * Registers ViewModelRegistration with Hilt's view model lookup. BindsModule adds the instance to
 * the ViewModel map under its fully qualified class name, and KeyModule adds the same name to the
 * key set.
 */
package ru.telretor.app.ui.registration;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelRegistration_HiltModules {
  private ViewModelRegistration_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned at the KeyModule provide method are the same text; they
     * have to be changed together if the class moves or is renamed.
     */
    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.registration.ViewModelRegistration")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelRegistration vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.registration.ViewModelRegistration";
    }
  }
}
