/*
 * Implemented by App_HiltComponents.SingletonC, which supplies injectApp for an App.
 */
package com.zalnevia.gormod.application;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
