/*
 * Supplies one NavigatorAppImpl for the whole app and binds it to NavigatorApp, so every class
 * injecting either type shares the same navigator instance.
 */
package ru.telretor.app.di

import dagger.Binds
import dagger.Module
import dagger.Provides

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

import ru.telretor.app.ui.navigation.NavigatorApp
import ru.telretor.app.ui.navigation.NavigatorAppImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class ModuleNavigation {

    companion object {

        @Provides
        @Singleton
        fun provideNavigatorAppImpl(): NavigatorAppImpl {
            return NavigatorAppImpl()
        }

    }

    @Binds
    @Singleton
    abstract fun bindNavigatorApp(navigatorAppImpl: NavigatorAppImpl): NavigatorApp

}
