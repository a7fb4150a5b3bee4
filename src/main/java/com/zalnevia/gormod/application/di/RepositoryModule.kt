/*
 * Hilt module binding the Repository interface to a single RepositoryImpl built from the qualified
 * remote and local sources.
 */
package com.zalnevia.gormod.application.di

import com.zalnevia.gormod.core.api.RemoteSource
import com.zalnevia.gormod.core.database.LocalSource
import com.zalnevia.gormod.domain.Repository
import com.zalnevia.gormod.domain.repository.RepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    /**
     * The qualifiers select the bindings that AppModule's providers publish under the same
     * annotations.
     */
    @Provides
    @Singleton
    fun provideRepository(@AppModule.RemoteSource remoteDataSource: RemoteSource,
                          @AppModule.LocalSource localSource: LocalSource
    ): Repository {
        return RepositoryImpl(remoteDataSource, localSource)
    }
}
