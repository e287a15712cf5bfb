/*
 * Registers the four repositories as singletons. A companion @Provides method builds each concrete
 * implementation from NetworkApi, and only the config repository also receives SharedPref. The
 * abstract @Binds methods then expose each implementation under its domain interface. Because each
 * bind reuses the provided singleton, injecting the interface or the concrete class yields the
 * same object.
 */
package ru.telretor.app.di

import dagger.Binds
import dagger.Module
import dagger.Provides

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

import ru.telretor.app.data.network.NetworkApi
import ru.telretor.app.data.repository.RepositoryBankCardImpl
import ru.telretor.app.data.repository.RepositoryCarImpl
import ru.telretor.app.data.repository.RepositoryConfigImpl
import ru.telretor.app.data.repository.RepositoryUserImpl
import ru.telretor.app.domain.repository.RepositoryBankCard
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryConfig
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.shared_pref.SharedPref

@Module
@InstallIn(SingletonComponent::class)
abstract class ModuleRepository {

    companion object {

        @Provides
        @Singleton
        fun provideRepositoryCarImpl(
            networkApi: NetworkApi
        ): RepositoryCarImpl {
            return RepositoryCarImpl(networkApi)
        }

        /**
         * This is the only repository here given SharedPref, alongside the network API.
         */
        @Provides
        @Singleton
        fun provideRepositoryConfigImpl(
            networkApi: NetworkApi,
            sharedPref: SharedPref
        ): RepositoryConfigImpl {
            return RepositoryConfigImpl(networkApi, sharedPref)
        }

        @Provides
        @Singleton
        fun provideRepositoryUserImpl(
            networkApi: NetworkApi
        ): RepositoryUserImpl {
            return RepositoryUserImpl(networkApi)
        }

        @Provides
        @Singleton
        fun provideRepositoryBankCardImpl(
            networkApi: NetworkApi
        ): RepositoryBankCardImpl {
            return RepositoryBankCardImpl(networkApi)
        }

    }

    @Binds
    @Singleton
    abstract fun bindRepositoryCar(repositoryCarImpl: RepositoryCarImpl): RepositoryCar

    @Binds
    @Singleton
    abstract fun bindRepositoryConfig(repositoryConfigImpl: RepositoryConfigImpl): RepositoryConfig

    @Binds
    @Singleton
    abstract fun bindRepositoryUser(repositoryUserImpl: RepositoryUserImpl): RepositoryUser

    @Binds
    @Singleton
    abstract fun bindRepositoryBankCard(repositoryBankCardImpl: RepositoryBankCardImpl): RepositoryBankCard

}
