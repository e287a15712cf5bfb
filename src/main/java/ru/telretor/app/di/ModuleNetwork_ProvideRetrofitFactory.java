/*
 * Supplies Retrofit from ModuleNetwork.INSTANCE.provideRetrofit. That method takes no inputs, so
 * one shared factory instance serves every request.
 */
package ru.telretor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ModuleNetwork_ProvideRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return provideRetrofit();
  }

  public static ModuleNetwork_ProvideRetrofitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit provideRetrofit() {
    return Preconditions.checkNotNullFromProvides(ModuleNetwork.INSTANCE.provideRetrofit());
  }

  /**
   * Lazy holder: the factory object is created when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final ModuleNetwork_ProvideRetrofitFactory INSTANCE = new ModuleNetwork_ProvideRetrofitFactory();
  }
}
