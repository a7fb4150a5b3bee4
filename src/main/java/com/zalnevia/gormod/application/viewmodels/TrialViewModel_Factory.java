/*
 * Builds TrialViewModel instances by calling its constructor with a Repository. get resolves the
 * Repository from the provider on each call, so every call yields a new view model.
 */
package com.zalnevia.gormod.application.viewmodels;

import com.zalnevia.gormod.domain.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrialViewModel_Factory implements Factory<TrialViewModel> {
  private final Provider<Repository> repositoryProvider;

  public TrialViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TrialViewModel get() {
    // This is a new view model per call; no instance is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static TrialViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new TrialViewModel_Factory(repositoryProvider);
  }

  /**
   * This constructs directly from an already resolved Repository, without a provider, and skips
   * any null check on the argument.
   */
  public static TrialViewModel newInstance(Repository repository) {
    return new TrialViewModel(repository);
  }
}
