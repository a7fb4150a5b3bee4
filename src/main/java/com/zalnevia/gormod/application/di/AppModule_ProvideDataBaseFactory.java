/*
 * Supplies a Database to the dependency graph. It pulls a Context from the injected provider and
 * passes it to AppModule's provideDataBase, then rejects a null result.
 */
package com.zalnevia.gormod.application.di;

import android.content.Context;

import com.zalnevia.gormod.core.database.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataBaseFactory implements Factory<Database> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDataBaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Database get() {
    // No instance is kept here, so each get call fetches the Context again and calls the module
    // method again.
    return provideDataBase(contextProvider.get());
  }

  public static AppModule_ProvideDataBaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDataBaseFactory(contextProvider);
  }

  public static Database provideDataBase(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing database
    // fails at injection time.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataBase(context));
  }
}
