/*
 * Exposes KeyModule's view model key string as a factory. Because it has no inputs, create returns
 * one shared instance from a lazily initialized holder class.
 */
package com.zalnevia.gormod.application.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on the first create call, so all callers share one factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null key would throw here, although KeyModule returns a constant.
    return Preconditions.checkNotNullFromProvides(DetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
