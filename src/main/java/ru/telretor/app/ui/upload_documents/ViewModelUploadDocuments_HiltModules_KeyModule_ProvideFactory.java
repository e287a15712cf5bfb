/*
 * Dagger factory that supplies the key string from KeyModule.provide(). It holds no state, so
 * create() returns one lazily built instance from InstanceHolder.
 */
package ru.telretor.app.ui.upload_documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelUploadDocuments_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewModelUploadDocuments_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() ever returns null, because the binding is not
    // nullable.
    return Preconditions.checkNotNullFromProvides(ViewModelUploadDocuments_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewModelUploadDocuments_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewModelUploadDocuments_HiltModules_KeyModule_ProvideFactory();
  }
}
