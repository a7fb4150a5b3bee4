/*
 * Builds RemoteSource by calling its constructor with a ModelApi resolved from the provider. It
 * does this directly, unlike AppModule_ProvideRemoteSourceFactory, which goes through the module
 * method.
 */
package com.zalnevia.gormod.core.api;

import com.zalnevia.gormod.core.api.service.ModelApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteSource_Factory implements Factory<RemoteSource> {
  private final Provider<ModelApi> apiProvider;

  public RemoteSource_Factory(Provider<ModelApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteSource get() {
    // Each get resolves the ModelApi and creates a new RemoteSource.
    return newInstance(apiProvider.get());
  }

  public static RemoteSource_Factory create(Provider<ModelApi> apiProvider) {
    return new RemoteSource_Factory(apiProvider);
  }

  public static RemoteSource newInstance(ModelApi api) {
    // No null check is applied to the api argument here.
    return new RemoteSource(api);
  }
}
