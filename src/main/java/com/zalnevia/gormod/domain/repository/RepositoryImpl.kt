/*
 * Implements Repository by forwarding each call to one of two sources. Remote fetches and resource
 * downloads go to RemoteSource. Database reads, inserts, deletes and the cache map go to
 * LocalSource. No method adds logic or state of its own, so any ordering or error handling comes
 * from those sources and from whoever subscribes to the returned Rx types.
 */
package com.zalnevia.gormod.domain.repository

import com.zalnevia.gormod.core.api.RemoteSource
import com.zalnevia.gormod.core.api.helpers.Progress
import com.zalnevia.gormod.core.database.LocalSource
import com.zalnevia.gormod.domain.Repository
import com.zalnevia.gormod.domain.model.Model
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

class RepositoryImpl(
    private val remoteSource: RemoteSource,
    private val localSource: LocalSource
): Repository {

    override fun getDataFromApi(): Single<List<Model>> = remoteSource.getRemoteData()

    override fun getDatabaseData(): Single<MutableList<Model>> = localSource.getLocalData()

    override fun getCacheData(): Map<String, Model> = localSource.getCacheData()

    override fun getDataByTitle(title: String): Single<Model> = localSource.getDataByTitle(title)

    /**
     * The download is reported as a stream of Progress values wrapping the target File.
     */
    override fun downloadResource(resource: String, title: String, folder: File): Observable<Progress<File>> =
        remoteSource.getResource(resource, title, folder)

    override fun insertData(model: Model): Completable = localSource.insertData(model)

    override fun deleteData(): Completable = localSource.deleteDbData()

    override fun refreshCache(data: List<Model>) = localSource.refreshCacheData(data)
}
