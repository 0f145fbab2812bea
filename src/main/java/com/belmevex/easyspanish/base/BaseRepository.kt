package com.belmevex.easyspanish.base

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * A Retrofit service for one base URL: Rx call adapter, plain-text answers as String and JSON
 * answers through Gson.
 */
abstract class BaseRepository<S>(private val service: Class<S>, private val baseUrl: String) {

    private val serviceInstance: S by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }

    fun getService(): S = serviceInstance
}
