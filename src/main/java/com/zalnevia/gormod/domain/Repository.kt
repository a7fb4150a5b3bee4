/*
 * Domain contract combining the remote calls (model list, and resource download with Progress) and
 * the local ones (database query, insert, delete, and the title-keyed in-memory cache).
 */
package com.zalnevia.gormod.domain

import com.zalnevia.gormod.core.api.helpers.Progress
import com.zalnevia.gormod.domain.model.Model
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

interface Repository {

    fun getDataFromApi(): Single<List<Model>>
    fun downloadResource(resource: String, title: String, folder: File): Observable<Progress<File>>

    fun getDatabaseData(): Single<MutableList<Model>>
    fun getDataByTitle(title: String): Single<Model>
    fun deleteData(): Completable
    fun getCacheData(): Map<String, Model>
    fun insertData(model: Model): Completable
    fun refreshCache(data: List<Model>)


}
