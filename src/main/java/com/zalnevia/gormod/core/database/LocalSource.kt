/*
 * Puts the Room DAO and an in-memory AppCache behind one class. Database calls return Rx types.
 * The cache belongs to this LocalSource instance: refreshCacheData fills it and getCacheData reads
 * it as a title-keyed map.
 */
package com.zalnevia.gormod.core.database

import com.zalnevia.gormod.core.database.cache.AppCache
import com.zalnevia.gormod.core.database.dao.ModelDao
import com.zalnevia.gormod.domain.model.Model
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class LocalSource @Inject constructor(private val dao: ModelDao) {

    private val cache = AppCache()

    fun getLocalData(): Single<MutableList<Model>> = dao.getEntityList()

    fun getDataByTitle(title: String): Single<Model> = dao.getEntityBy(title)

    fun insertData(model: Model) = dao.insert(model)

    fun getCacheData(): Map<String, Model> = cache.getCachedSrc()

    fun refreshCacheData(data: List<Model>) = cache.refreshCache(data)

    fun deleteDbData(): Completable = dao.deleteData()

}
