/*
 * Registers ViewModelBase with Hilt's view model lookup. BindsModule puts it into the ViewModel
 * map under its fully qualified class name, and KeyModule adds the same name to the key set.
 * Renaming or moving the class requires both strings to change together.
 */
package ru.telretor.app.ui.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelBase_HiltModules {
  private ViewModelBase_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is the existing ViewModelBase binding, cast to ViewModel; no extra
     * construction happens here.
     */
    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.common.ViewModelBase")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelBase vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.common.ViewModelBase";
    }
  }
}
