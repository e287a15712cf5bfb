/*
 * Declares one method through which a component fills an ActivityMain's dependencies.
 */
package ru.telretor.app;

public interface ActivityMain_GeneratedInjector {
  void injectActivityMain(ActivityMain activityMain);
}
