/*
 * Backs a details screen for one Model. getDataFromDB loads the item and keeps its title and
 * resource, then resourceAction downloads that resource and, according to the stored flag, shares
 * the file path, unzips it into a download folder, or unzips it for install. Progress, the save
 * folder, the install result and the share path reach the view through LiveData, the last three as
 * SingleEvent so each is handled once. getDataFromDB must deliver before resourceAction runs, or
 * title and resource stay empty. Every Rx subscription goes into one CompositeDisposable, which is
 * cleared along with the ViewModel.
 */
package com.zalnevia.gormod.application.viewmodels

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.gormod.application.utils.AppConst
import com.zalnevia.gormod.application.utils.FileUtils
import com.zalnevia.gormod.application.utils.event.SingleEvent
import com.zalnevia.gormod.core.api.helpers.Progress
import com.zalnevia.gormod.domain.Repository
import com.zalnevia.gormod.domain.model.Model
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

class DetailsViewModel @Inject constructor(
        private val repository: Repository
) : ViewModel() {

    private val cd = CompositeDisposable()

    /**
     * Set by checkDownloaded; when true, a "download" request skips the network and only emits
     * downloadPath.
     */
    var isDownloaded = false
    private var title = ""
    private var resource = ""
    private val data = MutableLiveData<Model>()
    private val downloadFolderPath = SingleEvent<String>()
    private val install = SingleEvent<Boolean>()
    private val sharePathEvent = SingleEvent<String>()
    private val progressLive = MutableLiveData<Int>()
    /**
     * Kept by resourceAction so saveValue, which runs after the download completes, knows whether
     * "share", "download" or "install" was asked for.
     */
    private var flag = ""
    private var model: Model? = null
    private var downloadPath = FileUtils.PACKAGE_DOWNLOAD


    val entity: LiveData<Model>
        get() = data

    val savePath: LiveData<String>
        get() = downloadFolderPath

    val isInstalled: LiveData<Boolean>
        get() = install

    val sharePath: LiveData<String>
        get() = sharePathEvent

    val progress: LiveData<Int>
        get() = progressLive


    /**
     * Errors are swallowed, so a failed lookup leaves entity unchanged.
     */
    fun getDataFromDB(title: String) {
        cd.add(
                repository.getDataByTitle(title)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { model -> setData(model) },
                                {}
                        )
        )
    }

    private fun setData(model: Model) {
        data.value = model
        this.model = model
        // File-name form of the title, for example "Big Mod" becomes "big_mod"; used for the
        // download and by folderPath.
        title = model.title.replace(" ", "_").lowercase()
        resource = model.resource
    }


    fun checkDownloaded(title: String) {
        isDownloaded = FileUtils.checkExistingFiles(title)
    }

    /**
     * A "download" of a resource already present only emits downloadPath again; every other case,
     * including "share", "install" and any other flag, fetches the resource again.
     */
    fun resourceAction(context: Context, savePath: File, flag: String) {
        this.flag = flag
        if (flag != "share") {
            if (isDownloaded && flag == "download") {
                downloadFolderPath.value = downloadPath
            } else {
                loadResource(context, resource, title, savePath)
            }
        } else {
            loadResource(context, resource, title, savePath)
        }

    }


    private fun loadResource(context: Context, resource: String, title: String, folderPath: File) {
        // Created up front so the folder handed to downloadResource exists.
        if (!folderPath.exists()) folderPath.mkdirs()
        // Every progress item updates progressLive, including the final one. Only the finished
        // item reaches saveValue; a failed download is told to the user instead.
        cd.add(
                repository.downloadResource(resource, title, folderPath)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { progressResponse: Progress<File> -> progressLive.value = progressResponse.progress.toInt() }
                        .filter { obj: Progress<File> -> obj.isDone }
                        .map { obj: Progress<File> -> obj.data!! }
                        .subscribe(
                                { file: File -> saveValue(context, file) },
                                { Toast.makeText(context, "Download failed, please try again.", Toast.LENGTH_SHORT).show() }
                        )
        )
    }

    /**
     * Runs only for the finished download; an unknown flag, or "install" with no model loaded,
     * ends here with nothing emitted.
     */
    private fun saveValue(context: Context, file: File) {
        when (flag) {
            "share" -> sharePathEvent.value = file.absolutePath
            "download" -> unzip(context, file, folderPath, true)
            "install" -> if (model != null) unzip(context, file, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) AppConst.APP_NAME else FileUtils.PACKAGE_INSTALL_MODS, false)
        }

    }

    /**
     * From Android R on, the target is AppConst.APP_NAME as it is; below R it is
     * downloadPath/title, created on each read, so title "big_mod" gives downloadPath/big_mod.
     */
    private val folderPath: String
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return AppConst.APP_NAME
            }
            val downloadDir = File(downloadPath, title)
            downloadDir.mkdirs()
            return downloadDir.absolutePath
        }


    /**
     * FileUtils.unzip runs on an io thread. The event is posted only after it returns, and errors
     * are ignored.
     */
    private fun unzip(context: Context, resFile: File, path: String, isDownload: Boolean) {
        cd.add(Single.fromCallable { FileUtils.unzip(context, resFile, path, isDownload) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { if (isDownload) downloadFolderPath.value = downloadPath else install.value = true },
                        {}
                )
        )
    }

    /**
     * Walks earnedList until an entry equals title: that entry hides icRewarded and reports true;
     * each earlier entry that does not match shows the view and reports false, so the callback can
     * fire several times. A null or empty list leaves both the view and the callback untouched.
     */
    fun showIc(title: String, earnedList: ArrayList<String>?, icRewarded: View, isEarnedReward: (Boolean) -> Unit) {
        if (earnedList != null) {
            for (datum in earnedList) {
                if (datum.equals(title)) {
                    icRewarded.visibility = View.GONE
                    isEarnedReward(true)
                    return
                } else {
                    icRewarded.visibility = View.VISIBLE
                    isEarnedReward(false)
                }
            }
        }
    }

    /**
     * Disposes pending downloads, unzips and queries so none of them post to LiveData after the
     * screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        cd.clear()
    }

}
