/*
 * Registers ViewModelMain with Hilt's view-model lookup through two Dagger modules. BindsModule
 * puts the instance into a map keyed by the class's fully qualified name, and KeyModule adds that
 * same name to the key set.
 */
package ru.telretor.app;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelMain_HiltModules {
  private ViewModelMain_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ViewModelMain")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelMain vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must match the StringKey on binds character for character, or the key set and
      // the map entry no longer refer to the same view model.
      return "ru.telretor.app.ViewModelMain";
    }
  }
}
