/*
 * Registers ViewModelUserAccount with Hilt's view model lookup. BindsModule puts the class into
 * the HiltViewModelMap under its fully qualified name. KeyModule contributes the same name to the
 * key set, so both strings have to agree.
 */
package ru.telretor.app.ui.user_account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelUserAccount_HiltModules {
  private ViewModelUserAccount_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.user_account.ViewModelUserAccount")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelUserAccount vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the @StringKey value in BindsModule exactly.
      return "ru.telretor.app.ui.user_account.ViewModelUserAccount";
    }
  }
}
