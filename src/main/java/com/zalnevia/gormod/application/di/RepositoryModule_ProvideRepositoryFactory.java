/*
 * Supplies a Repository from a RemoteSource and a LocalSource. get resolves both through their
 * providers and passes them to RepositoryModule's provideRepository. That result is then
 * null-checked. This ties the network side and the database side into the one object that view
 * models receive.
 */
package com.zalnevia.gormod.application.di;

import com.zalnevia.gormod.core.api.RemoteSource;
import com.zalnevia.gormod.core.database.LocalSource;
import com.zalnevia.gormod.domain.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRepositoryFactory implements Factory<Repository> {
  /**
   * Source of the network-side dependency, resolved on every get call.
   */
  private final Provider<RemoteSource> remoteDataSourceProvider;

  /**
   * Source of the database-side dependency, also resolved on every get call.
   */
  private final Provider<LocalSource> localSourceProvider;

  public RepositoryModule_ProvideRepositoryFactory(
      Provider<RemoteSource> remoteDataSourceProvider,
      Provider<LocalSource> localSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public Repository get() {
    // Java evaluates arguments left to right, so the remote source is resolved before the local
    // one. Any failure in building the RemoteSource therefore stops the call before the Database
    // is touched.
    return provideRepository(remoteDataSourceProvider.get(), localSourceProvider.get());
  }

  public static RepositoryModule_ProvideRepositoryFactory create(
      Provider<RemoteSource> remoteDataSourceProvider,
      Provider<LocalSource> localSourceProvider) {
    return new RepositoryModule_ProvideRepositoryFactory(remoteDataSourceProvider, localSourceProvider);
  }

  public static Repository provideRepository(RemoteSource remoteDataSource,
      LocalSource localSource) {
    // The argument order must match provideRepository's parameters: remote first, then local.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideRepository(remoteDataSource, localSource));
  }
}
