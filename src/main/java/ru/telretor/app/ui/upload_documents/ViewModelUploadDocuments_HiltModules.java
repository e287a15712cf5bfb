/*
 * Registers ViewModelUploadDocuments with Hilt's view model lookup. BindsModule puts the class
 * into the HiltViewModelMap under its fully qualified name. KeyModule adds that same name to the
 * key set, so the two strings must stay identical.
 */
package ru.telretor.app.ui.upload_documents;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewModelUploadDocuments_HiltModules {
  private ViewModelUploadDocuments_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.telretor.app.ui.upload_documents.ViewModelUploadDocuments")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewModelUploadDocuments vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey value in BindsModule character for character.
      return "ru.telretor.app.ui.upload_documents.ViewModelUploadDocuments";
    }
  }
}
