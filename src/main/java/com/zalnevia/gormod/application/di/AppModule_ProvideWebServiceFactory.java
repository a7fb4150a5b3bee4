/*
 * Supplies the ModelApi binding. It needs no inputs, so create always returns one shared factory
 * instance held in a nested holder class.
 */
package com.zalnevia.gormod.application.di;

import com.zalnevia.gormod.core.api.service.ModelApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideWebServiceFactory implements Factory<ModelApi> {
  @Override
  public ModelApi get() {
    return provideWebService();
  }

  public static AppModule_ProvideWebServiceFactory create() {
    // The JVM initializes InstanceHolder once, on the first create call, so every caller shares
    // one factory without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static ModelApi provideWebService() {
    // A null ModelApi from AppModule throws here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWebService());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideWebServiceFactory INSTANCE = new AppModule_ProvideWebServiceFactory();
  }
}
