/*
 * Registers ViewModelSplash with Hilt's view model lookup. BindsModule puts the instance into the
 * ViewModel map under its fully qualified class name, and KeyModule contributes that same name to
 * the key set.
 */
package ru.telretor.app.ui.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelSplash_HiltModules {
  private ViewModelSplash_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey and the KeyModule string are the same text; keep them identical when the class
     * is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.splash.ViewModelSplash")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelSplash vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.splash.ViewModelSplash";
    }
  }
}
