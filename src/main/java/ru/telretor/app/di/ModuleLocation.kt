/*
 * Wires location tracking into the singleton graph. A FusedLocationProviderClient is built from
 * the application context and handed, with that context, to DefaultLocationTracker. The tracker is
 * then exposed under the LocationTracker interface.
 */
package ru.telretor.app.di

import android.content.Context

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import ru.telretor.app.data.location.DefaultLocationTracker
import ru.telretor.app.domain.location.LocationTracker

@Module
@InstallIn(SingletonComponent::class)
abstract class ModuleLocation {

    companion object {

        @Provides
        @Singleton
        fun provideDefaultLocationTracker(
            fusedLocationProviderClient: FusedLocationProviderClient,
            @ApplicationContext context: Context
        ): DefaultLocationTracker {
            return DefaultLocationTracker(fusedLocationProviderClient, context)
        }

        /**
         * Needed by the tracker provider above; Dagger resolves it by type, so the order of the
         * declarations does not matter.
         */
        @Provides
        @Singleton
        fun provideFusedLocationProviderClient(
            @ApplicationContext context: Context
        ): FusedLocationProviderClient {
            return LocationServices.getFusedLocationProviderClient(context)
        }

    }

    @Binds
    @Singleton
    abstract fun bindLocationTracker(defaultLocationTracker: DefaultLocationTracker): LocationTracker

}
