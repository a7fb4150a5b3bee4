/*
 * Hilt base class for DetailsFragment, which is a DialogFragment. It injects the fragment's fields
 * in onAttach, after the superclass has attached, and supplies Hilt's view-model factory. The
 * component manager creates the fragment component, from the hosting activity's component, on the
 * first generatedComponent call.
 */
package com.zalnevia.gormod.ui.details;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of DetailsFragment: injects it on attach and gives its view models Hilt's factory.
 */
public abstract class Hilt_DetailsFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  private final FragmentComponentManager componentManager = new FragmentComponentManager(this);

  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The flag keeps injection to the first attach, so an instance attached again is not injected
    // twice.
    if (!injected) {
      injected = true;
      ((DetailsFragment_GeneratedInjector) generatedComponent()).injectDetailsFragment(UnsafeCasts.<DetailsFragment>unsafeCast(this));
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models that use Hilt injection come from Hilt's factory, and any others go to the
    // default factory it wraps.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
