/*
 * Declares the single method through which a component injects dependencies into a FragmentSplash.
 */
package ru.telretor.app.ui.splash;

public interface FragmentSplash_GeneratedInjector {
  void injectFragmentSplash(FragmentSplash fragmentSplash);
}
