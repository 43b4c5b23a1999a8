/*
 * Builds one Retrofit instance at construction on an OkHttp client with 20-second timeouts, no
 * retry on connection failure, an HTTP logging interceptor, then the caller's interceptors in list
 * order; getApi creates service implementations from it.
 */
package com.android.oleksandrpriadko.mvp.repo_extension

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitRepoExtension(
    baseUrl: String,
    interceptors: List<Interceptor> = emptyList(),
    loggingLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY,
    converterFactory: Converter.Factory
) : RepoExtension {

    /**
     * Turns off only logState messages; HTTP traffic is still logged at loggingLevel, which
     * defaults to BODY.
     */
    override fun enableLog(): Boolean = false

    private var retrofit: Retrofit

    init {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(loggingLevel)

        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .addInterceptor(logging)
            .apply {
                // These are added after the logging interceptor, so the request is logged before
                // any of them can change it.
                interceptors.forEach {
                    addInterceptor(it)
                }
            }
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
    }

    fun <T> getApi(apiClass: Class<T>) : T {
        return retrofit.create(apiClass)
    }

    override fun cleanUp() {
    }

    interface Listener {
        fun onLoadingStarted()

        fun onLoadingDone()
    }
}
