/*
 * One-method contract whose implementer receives a SplashFragment and returns nothing.
 */
package com.zalnevia.gormod.ui.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
