/*
 * Creates SharedPrefImpl once from the application context and binds it to SharedPref, so the
 * cookie jar and the config repository, which both take SharedPref, share one preferences store.
 */
package ru.telretor.app.di

import android.content.Context

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import ru.telretor.app.data.sharedpref.SharedPrefImpl
import ru.telretor.app.domain.shared_pref.SharedPref

@Module
@InstallIn(SingletonComponent::class)
abstract class ModuleSharedPref {

    companion object {

        /**
         * The application context is used, not an activity, so the singleton outlives any screen.
         */
        @Provides
        @Singleton
        fun provideSharedPrefImpl(
            @ApplicationContext context: Context
        ): SharedPrefImpl {
            return SharedPrefImpl(context)
        }

    }

    @Binds
    @Singleton
    abstract fun bindSharedPref(sharedPrefImpl: SharedPrefImpl): SharedPref

}
