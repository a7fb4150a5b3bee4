/*
 * Supplies the home list of Models from three sources in turn: the repository's in-memory cache,
 * the network, and the database. start reads the cache on the first load, then loadData shows the
 * cache if it has entries and otherwise asks the network. A non-empty network result is shown,
 * written to the cache and used to replace the database rows. A network error falls back to the
 * database, and a database error triggers one more network attempt. loadText reads a raw text
 * stream off the main thread into rawText.
 */
package com.zalnevia.gormod.application.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.gormod.application.utils.FileUtils
import com.zalnevia.gormod.domain.Repository
import com.zalnevia.gormod.domain.model.Model
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.InputStream
import javax.inject.Inject

class HomeViewModel @Inject constructor(
        private val repository: Repository
) : ViewModel() {

    private val cd = CompositeDisposable()
    private val dataLive = MutableLiveData<List<Model>>()
    /**
     * Assigned only by refreshCacheData; loadData reads it, so start must reach refreshCacheData
     * first.
     */
    private lateinit var cachedData: Map<String, Model>
    private val textRaw = MutableLiveData<String>()
    private var isFirstLoad = true
    /**
     * Set once the cache has been seen non-empty; loadData then does not go to the network.
     */
    private var cacheIsDirty = false
    /**
     * Limits the database-error path to a single extra network call.
     */
    private var networkRetried = false

    val data: LiveData<List<Model>>
        get() = dataLive

    val rawText: LiveData<String>
        get() = textRaw

    fun start() {
        if (isFirstLoad) {
            refreshCacheData()
        }
        loadData()
    }


    /**
     * Cache entries are copied into a new list; an empty cache goes to the network unless
     * cacheIsDirty is set.
     */
    private fun loadData() {
        if (cachedData.isNotEmpty()) {
            dataLive.setValue(ArrayList<Model>(cachedData.values))
        } else if (cacheIsDirty) {
            return
        } else {
            loadNetworkData()
        }
    }

    /**
     * An empty list from the API is ignored, and data stays as it was.
     */
    private fun loadNetworkData() {
        cd.add(
                repository.getDataFromApi()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { data: List<Model> ->
                                    if (data.isNotEmpty()) {
                                        dataLive.value = data
                                        repository.refreshCache(data)
                                        refreshLocalSource(data)
                                    }
                                },
                                { throwable: Throwable ->
                                    loadBaseData()
                                }
                        )
        )
    }

    private fun loadBaseData() {
        cd.add(
                repository.getDatabaseData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { entities: List<Model> ->
                                    if (entities.isNotEmpty()) {
                                        dataLive.value = entities
                                    }
                                },
                                { throwable: Throwable ->
                                    // One more network try; more would loop while both fail.
                                    if (!networkRetried) {
                                        networkRetried = true
                                        loadNetworkData()
                                    }
                                }
                        )
        )
    }

    /**
     * Inserts start only after the delete succeeds, so the delete cannot remove the new rows; a
     * failed delete keeps the old rows and skips the insert.
     */
    private fun refreshLocalSource(data: List<Model>) {
        cd.add(
                repository.deleteData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { insertInDatabase(data) },
                                {}
                        )
        )
    }

    private fun insertInDatabase(dataList: List<Model>) {
        for (model in dataList) {
            insertEntity(model)
        }
    }


    /**
     * Each row is a separate subscription with its result and errors ignored, so inserts may
     * finish in any order.
     */
    private fun insertEntity(mod: Model) {
        cd.add(repository.insertData(mod)
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        )
    }

    /**
     * Reads the repository cache synchronously on the calling thread.
     */
    private fun refreshCacheData() {
        cachedData = repository.getCacheData()
        if (cachedData.isNotEmpty()) cacheIsDirty = true
    }

    /**
     * readRawFile runs on an io thread; the string is delivered on the main thread.
     */
    fun loadText(ins: InputStream) {
        cd.add(Single
                .fromCallable { FileUtils.readRawFile(ins) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s: String? -> textRaw.value = s }
        )
    }

    /**
     * Clearing disposes any network, database or read subscriptions still running.
     */
    override fun onCleared() {
        super.onCleared()
        cd.clear()
    }

}
