/*
 * Supplies a LocalSource built on top of the Database binding. get resolves the Database through
 * its provider, then passes it to AppModule's provideLocalSource. The static create and
 * provideLocalSource methods let callers build the factory or the value directly.
 */
package com.zalnevia.gormod.application.di;

import com.zalnevia.gormod.core.database.LocalSource;
import com.zalnevia.gormod.core.database.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalSourceFactory implements Factory<LocalSource> {
  private final Provider<Database> dataBaseProvider;

  public AppModule_ProvideLocalSourceFactory(Provider<Database> dataBaseProvider) {
    this.dataBaseProvider = dataBaseProvider;
  }

  @Override
  public LocalSource get() {
    // The Database is resolved only when get runs, so creating the factory does not open or build
    // the database.
    return provideLocalSource(dataBaseProvider.get());
  }

  public static AppModule_ProvideLocalSourceFactory create(Provider<Database> dataBaseProvider) {
    return new AppModule_ProvideLocalSourceFactory(dataBaseProvider);
  }

  public static LocalSource provideLocalSource(Database dataBase) {
    // A null return from the module method throws here instead of handing null to dependents.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalSource(dataBase));
  }
}
