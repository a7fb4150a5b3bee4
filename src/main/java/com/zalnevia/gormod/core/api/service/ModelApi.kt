/*
 * Retrofit endpoints: getData reads the model list from the fixed API path, while getDataResource
 * streams any absolute URL unbuffered and returns the raw Response so its status can be checked
 * before reading.
 */
package com.zalnevia.gormod.core.api.service

import com.zalnevia.gormod.core.api.contract.ApiContract.API
import com.zalnevia.gormod.domain.model.Model
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ModelApi {
    @GET(API)
    fun getData(): Single<List<Model>>

    @Streaming
    @GET
    fun getDataResource(@Url url:String): Observable<Response<ResponseBody>>
}
