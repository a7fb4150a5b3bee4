/*
 * Lets the dependency graph inject the fields of a given MainActivity instance.
 */
package com.zalnevia.gormod.application.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
