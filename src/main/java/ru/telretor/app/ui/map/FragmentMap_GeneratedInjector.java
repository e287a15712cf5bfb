/*
 * Declares the single method through which a component injects dependencies into a FragmentMap.
 */
package ru.telretor.app.ui.map;

public interface FragmentMap_GeneratedInjector {
  void injectFragmentMap(FragmentMap fragmentMap);
}
