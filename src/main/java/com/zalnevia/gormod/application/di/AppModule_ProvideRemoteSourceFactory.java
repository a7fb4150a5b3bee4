/*
 * Supplies a RemoteSource by resolving a ModelApi from its provider and passing it to AppModule's
 * provideRemoteSource. The result is checked for null before it is returned. The static methods
 * let callers build the factory or the value without a provider.
 */
package com.zalnevia.gormod.application.di;

import com.zalnevia.gormod.core.api.RemoteSource;
import com.zalnevia.gormod.core.api.service.ModelApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRemoteSourceFactory implements Factory<RemoteSource> {
  private final Provider<ModelApi> apiProvider;

  public AppModule_ProvideRemoteSourceFactory(Provider<ModelApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteSource get() {
    // Each call resolves the ModelApi again; this class holds no cached RemoteSource.
    return provideRemoteSource(apiProvider.get());
  }

  public static AppModule_ProvideRemoteSourceFactory create(Provider<ModelApi> apiProvider) {
    return new AppModule_ProvideRemoteSourceFactory(apiProvider);
  }

  public static RemoteSource provideRemoteSource(ModelApi api) {
    // checkNotNullFromProvides makes a null from the module method fail immediately with an
    // exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteSource(api));
  }
}
