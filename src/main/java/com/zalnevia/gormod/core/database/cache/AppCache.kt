/*
 * In-memory title-to-Model map; refreshCache replaces every entry, and a later model with a
 * duplicate title overwrites the earlier one.
 */
package com.zalnevia.gormod.core.database.cache

import com.zalnevia.gormod.domain.model.Model

class AppCache {

    private val cache : MutableMap<String, Model> = mutableMapOf()

    fun getCachedSrc(): MutableMap<String, Model> = cache

    fun refreshCache(data: List<Model>){
        cache.clear()
        data.forEach {
            cache[it.title] = it
        }
    }

}
