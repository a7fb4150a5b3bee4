/*
 * Fetches the model list and streams a resource download into a zip file while reporting progress.
 * getResource turns each HTTP response into an Observable. That Observable wraps the body source
 * in a counting ForwardingSource and writes it through an okio sink. It emits percentage Progress
 * values during the reads, then one Progress carrying the file, then completes.
 */
package com.zalnevia.gormod.core.api

import com.zalnevia.gormod.application.utils.FileUtils
import com.zalnevia.gormod.core.api.helpers.Progress
import com.zalnevia.gormod.core.api.service.ModelApi
import com.zalnevia.gormod.domain.model.Model
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import okio.sink
import retrofit2.HttpException

class RemoteSource @Inject constructor(private val api: ModelApi) {

    fun getRemoteData(): Single<List<Model>> = api.getData()

    fun getResource(url: String, name: String, file: File): Observable<Progress<File>> {
        return api.getDataResource(url).switchMap { response ->
            Observable.create { emitter: ObservableEmitter<Progress<File>> ->
                // An error status leaves no body, and the download then fails with that status.
                response.body()?.let { body ->

                    val contentLength = body.contentLength()
                    val source = body.source()
                    // Emits the download progress in percent while the body is read
                    val progressSource = object : ForwardingSource(source) {

                        // Running byte total, accumulated per call because a read may return fewer
                        // bytes than requested.
                        var totalBytesRead = 0L

                        override fun read(sink: Buffer, byteCount: Long): Long {
                            val bytesRead = super.read(sink, byteCount)
                            val done = bytesRead == -1L

                            if (done.not()) {
                                totalBytesRead += bytesRead
                            }

                            // Uses integer division, so 50,000 of 200,000 bytes gives
                            // 100*50000/200000 = 25, and the end-of-stream read (-1) reports 100.
                            val percent = if (done) 100L else (100 * totalBytesRead) / contentLength

                            emitter.onNext(Progress(percent))

                            return bytesRead
                        }
                    }

                    // Disposal closes the response body; an IOException that follows goes to
                    // tryOnError, which does not deliver it once disposed.
                    emitter.setCancellable { body.close() }

                    try {

                        // The parameter file is the target folder, shadowed here by <folder>/<name
                        // after replaceChars>.zip.
                        val file =
                            File(file.absolutePath + File.separator + FileUtils.replaceChars(name) + ".zip")

                        // writeAll pulls the whole body through progressSource until -1, so every
                        // percentage event precedes the file event; use closes the sink even on
                        // failure.
                        file.sink().buffer().use { sink -> sink.writeAll(progressSource) }

                        emitter.onNext(Progress(file))

                        emitter.onComplete()
                    } catch (e: IOException) {
                        emitter.tryOnError(e)
                    }
                } ?: emitter.tryOnError(HttpException(response))
            }
        }
    }
}
