/*
 * Registers ViewModelMap with Hilt's view model lookup. BindsModule puts the instance into the
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds that name to the key
 * set.
 */
package ru.telretor.app.ui.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelMap_HiltModules {
  private ViewModelMap_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text and the string from KeyModule.provide are identical; renaming the class
     * needs both updated together.
     */
    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.map.ViewModelMap")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelMap vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.map.ViewModelMap";
    }
  }
}
