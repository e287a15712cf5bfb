/*
 * Builds the HTTP stack: a SessionCookieJar backed by SharedPref, an OkHttpClient carrying that
 * jar and a body logger, and a Retrofit set up with the base URL, a custom call adapter and Gson.
 * NetworkApi is created from a copy of that Retrofit with the client attached. As a result, every
 * API call sends and stores session cookies through the jar.
 */
package ru.telretor.app.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.telretor.app.data.network.NetworkApi
import ru.telretor.app.data.network.NetworkResponseAdapterFactory
import ru.telretor.app.data.network.SessionCookieJar
import ru.telretor.app.domain.shared_pref.SharedPref

@Module
@InstallIn(SingletonComponent::class)
object ModuleNetwork {

    @Provides
    @Singleton
    fun provideSessionCookieJar(
        sharedPref: SharedPref
    ): SessionCookieJar {
        return SessionCookieJar(sharedPref)
    }

    @Provides
    @Singleton
    fun provideOKHttpClient(
        sessionCookieJar: SessionCookieJar
    ): OkHttpClient {
        // Level BODY logs full request and response bodies as well as headers.
        val log = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            // Keep session cookies out of the log
            redactHeader("Set-Cookie")
            redactHeader("Cookie")
        }
        // Connecting and reading each time out after 30 seconds.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(log)
            .cookieJar(sessionCookieJar)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
            // The system property ru.telretor.app.baseUrl points the app at another backend.
            .baseUrl(System.getProperty("ru.telretor.app.baseUrl", "https://admin.rental.example"))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(
                GsonConverterFactory.create(GsonBuilder().let {
                    // Lenient mode lets Gson accept malformed JSON, such as unquoted names.
                    it.setLenient()
                    // Maps camelCase fields to snake_case JSON; for example, sessionId reads and
                    // writes session_id.
                    it.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    it.create()
                })
            )
            .build()
    }

    @Provides
    @Singleton
    fun provideNetworkApi(
        retrofit: Retrofit,
        okHttpClient: OkHttpClient
    ): NetworkApi {
        // provideRetrofit sets no client, so the cookie and logging client is attached here.
        // newBuilder keeps the base URL, call adapter and converter.
        return retrofit.newBuilder()
            .client(okHttpClient)
            .build()
            .create(NetworkApi::class.java)
    }

}
