/*
 * Dagger factory for ViewModelBase, which takes no dependencies, so each get returns a new
 * ViewModelBase while create hands out one shared, stateless factory.
 */
package ru.telretor.app.ui.common;

import dagger.internal.Factory;

public final class ViewModelBase_Factory implements Factory<ViewModelBase> {
  @Override
  public ViewModelBase get() {
    return newInstance();
  }

  public static ViewModelBase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModelBase newInstance() {
    return new ViewModelBase();
  }

  /**
   * INSTANCE is built on first use of create, not when ViewModelBase_Factory loads.
   */
  private static final class InstanceHolder {
    private static final ViewModelBase_Factory INSTANCE = new ViewModelBase_Factory();
  }
}
