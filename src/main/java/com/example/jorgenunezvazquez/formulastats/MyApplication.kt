/*
 * Starts dependency injection when the process starts and holds process-wide singletons: the
 * application context and one Retrofit instance for the last base URL asked for. onCreate stores
 * the application, starts Koin with the data, domain and presentation modules, then builds a
 * logging OkHttp client. getRetrofitInstance keeps the Retrofit instance and its base URL in
 * companion fields, replaces both together, and writes the same client field that
 * createOkHttpClient sets.
 */
package com.example.jorgenunezvazquez.formulastats

import android.app.Application
import android.content.Context
import android.support.v7.app.AppCompatDelegate
import com.example.jorgenunezvazquez.formulastats.data.injection.DataModules
import com.example.jorgenunezvazquez.formulastats.domain.injection.DomainModules
import com.example.jorgenunezvazquez.formulastats.presentation.injection.PresentationModules
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MyApplication : Application() {

    companion object {
        private var RETROFIT: Retrofit? = null
        private lateinit var CURRENT_BASE_URL: String
        /**
         * Set only in onCreate, so reading appContext before then throws
         * UninitializedPropertyAccessException because this field is lateinit.
         */
        private lateinit var application: Application

        val appContext: Context
            get() = application.applicationContext

        // Reuses the cached Retrofit instance while the base URL stays the same. Synchronized, as
        // use cases on several threads ask for it at once.
        @Synchronized
        fun getRetrofitInstance(baseUrl: String): Retrofit {
            // RETROFIT is checked first, so the lateinit CURRENT_BASE_URL is read only after it
            // has been assigned, since both are set in the same call. For example, asking for URL
            // A twice returns one instance, and asking for B afterwards builds and caches a new
            // one.
            if (RETROFIT != null
                && CURRENT_BASE_URL == baseUrl) {
                return RETROFIT as Retrofit
            }

            // Each rebuild creates a new client with 60-second read and connect timeouts and
            // stores it in the shared client field.
            client = OkHttpClient()
                .newBuilder()
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .build()

            RETROFIT = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            CURRENT_BASE_URL = baseUrl

            return RETROFIT as Retrofit
        }

        private const val REQUEST_TIMEOUT: Long = 60
        private lateinit var client: OkHttpClient
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        startKoin {
            // Koin 2.1 times module loading with a kotlin.time API that Kotlin 1.5+ changed; it
            // only does so when logging at INFO or below.
            androidLogger(Level.ERROR)
            androidContext(this@MyApplication)
            modules(
                DataModules.appModule,
                DomainModules.domainModule,
                PresentationModules.presentationModule
            )
        }
        createOkHttpClient()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    private fun createOkHttpClient() {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY logs the request and response lines, headers and bodies of every call made through
        // this client.
        httpLoggingInterceptor.level = (HttpLoggingInterceptor.Level.BODY)

        client = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }
}
