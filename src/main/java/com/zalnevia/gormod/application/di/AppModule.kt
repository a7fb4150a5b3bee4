/*
 * Hilt module that supplies app-wide singletons for the data layer. provideWebService builds the
 * Retrofit ModelApi and provideDataBase builds the Room Database. provideRemoteSource and
 * provideLocalSource take those two and wrap the API and the database's DAO in the remote and
 * local source classes. The two qualifier annotations tag these sources so injection points, such
 * as the repository module, can request each one by qualifier.
 */
package com.zalnevia.gormod.application.di

import android.content.Context
import androidx.room.Room
import com.zalnevia.gormod.core.api.service.ModelApi
import com.zalnevia.gormod.core.database.contract.LocalContract
import com.zalnevia.gormod.core.database.db.Database
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RemoteSource

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LocalSource

    /**
     * The qualifiers share simple names with the source classes, so the provider return types and
     * constructors use fully qualified names.
     */
    @RemoteSource
    @Provides
    @Singleton
    fun provideRemoteSource(api: ModelApi): com.zalnevia.gormod.core.api.RemoteSource {
        return com.zalnevia.gormod.core.api.RemoteSource(api)
    }

    @LocalSource
    @Provides
    @Singleton
    fun provideLocalSource(dataBase: Database): com.zalnevia.gormod.core.database.LocalSource {
        return com.zalnevia.gormod.core.database.LocalSource(dataBase.dao())
    }

    @Provides
    @Singleton
    fun provideDataBase(@ApplicationContext context: Context): Database {
        // Using the application context keeps the singleton database from retaining a
        // shorter-lived context; LocalContract.DATABASE is the database name.
        return Room.databaseBuilder(
            context.applicationContext,
            Database::class.java, LocalContract.DATABASE
        ).build()
    }

    @Provides
    @Singleton
    fun provideWebService(): ModelApi {
        // Retrofit requires the base URL to end with a slash. Gson parses responses and the
        // RxJava3 adapter lets ModelApi return Rx types. The system property gormod.baseUrl
        // points the catalog elsewhere (a local server in runs and tests).
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("gormod.baseUrl", "https://cdn.example/assets/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
        return retrofit.create(ModelApi::class.java)
    }
}
