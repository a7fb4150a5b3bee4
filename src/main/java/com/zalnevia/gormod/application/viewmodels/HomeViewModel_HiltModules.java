/*
 * Registers HomeViewModel with Hilt's view model lookup. BindsModule puts it into a map keyed by
 * its fully qualified class name. KeyModule contributes the same name to the key set that lists
 * which view models the graph can build.
 */
package com.zalnevia.gormod.application.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key must stay identical to KeyModule's return value, or the map entry and the key
     * set no longer line up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zalnevia.gormod.application.viewmodels.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This returns the same name as BindsModule's map key, so both sides refer to one entry.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zalnevia.gormod.application.viewmodels.HomeViewModel";
    }
  }
}
