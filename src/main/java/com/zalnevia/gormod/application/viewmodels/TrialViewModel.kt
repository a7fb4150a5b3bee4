/*
 * Loads a settings text from an InputStream off the main thread and exposes it as settingText; the
 * subscription lives in a CompositeDisposable that is cleared along with the ViewModel.
 */
package com.zalnevia.gormod.application.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.gormod.application.utils.FileUtils
import com.zalnevia.gormod.domain.Repository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.InputStream
import javax.inject.Inject

class TrialViewModel @Inject constructor(
        private val repository: Repository
) : ViewModel() {

    /**
     * Holds the read subscription so onCleared can dispose it if the read is still running.
     */
    private val cd = CompositeDisposable()
    private val settingTextLive = MutableLiveData<String>()

    val settingText: LiveData<String>
        get() = settingTextLive


    /**
     * FileUtils.readRawFile runs on an io thread; the string is delivered on the main thread.
     */
    fun loadSettingText(ins: InputStream) {
        cd.add(Single
                .fromCallable { FileUtils.readRawFile(ins) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s: String? -> settingTextLive.setValue(s) }
        )
    }

    /**
     * Clearing stops a pending read from posting to settingTextLive after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        cd.clear()
    }

}
