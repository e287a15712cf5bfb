/*
 * Registers ViewModelInvite with Hilt's view model lookup. BindsModule puts the instance into the
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to the key
 * set.
 */
package ru.telretor.app.ui.invite;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelInvite_HiltModules {
  private ViewModelInvite_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the string returned by KeyModule.provide are the same text; changing
     * one without the other puts them out of step.
     */
    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.invite.ViewModelInvite")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelInvite vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.telretor.app.ui.invite.ViewModelInvite";
    }
  }
}
