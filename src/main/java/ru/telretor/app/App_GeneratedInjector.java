/*
 * Declares one method through which a component fills an App's dependencies.
 */
package ru.telretor.app;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
