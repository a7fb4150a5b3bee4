/*
 * Registers DetailsViewModel with Hilt's view model lookup. BindsModule adds the view model to a
 * map keyed by its fully qualified class name. KeyModule adds that same name to a key set, and
 * Hilt uses that set to learn which view models the graph can build.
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

public final class DetailsViewModel_HiltModules {
  private DetailsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key string must match the string KeyModule returns. Otherwise the key set and the
     * map disagree, and the view model cannot be found.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zalnevia.gormod.application.viewmodels.DetailsViewModel")
    public abstract ViewModel binds(DetailsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * It returns the same fully qualified name used as the map key in BindsModule.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zalnevia.gormod.application.viewmodels.DetailsViewModel";
    }
  }
}
