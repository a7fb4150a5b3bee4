/*
 * One-method contract whose implementer receives a HomeFragment and returns nothing.
 */
package com.zalnevia.gormod.ui.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
