/*
 * Provides each use case as a singleton, built directly from the repository and location
 * singletons bound in the other modules. Dagger matches provider parameters by type, so their
 * order is free. Each constructor call, however, passes arguments by position and must follow that
 * class's own parameter order, which differs between use cases.
 */
package ru.telretor.app.di

import dagger.Module
import dagger.Provides

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

import ru.telretor.app.domain.location.LocationTracker
import ru.telretor.app.domain.repository.RepositoryCar
import ru.telretor.app.domain.repository.RepositoryUser
import ru.telretor.app.domain.usecase.UseCaseBookCar
import ru.telretor.app.domain.usecase.UseCaseFinishOrder
import ru.telretor.app.domain.usecase.UseCaseGenerateTgLink
import ru.telretor.app.domain.usecase.UseCaseGoToInspection
import ru.telretor.app.domain.usecase.UseCaseInitDrive
import ru.telretor.app.domain.usecase.UseCaseRegister
import ru.telretor.app.domain.usecase.UseCaseSendFirebaseToken
import ru.telretor.app.domain.usecase.UseCaseToDrive
import ru.telretor.app.domain.usecase.UseCaseToPark

@Module
@InstallIn(SingletonComponent::class)
object ModuleUseCase {

    @Provides
    @Singleton
    fun provideUseCaseGenerateTgLink(): UseCaseGenerateTgLink {
        return UseCaseGenerateTgLink()
    }

    /**
     * One of two use cases given LocationTracker, together with both repositories.
     */
    @Provides
    @Singleton
    fun provideUseCaseBookCar(
        locationTracker: LocationTracker,
        repositoryCar: RepositoryCar,
        repositoryUser: RepositoryUser
    ): UseCaseBookCar {
        return UseCaseBookCar(locationTracker, repositoryCar, repositoryUser)
    }

    @Provides
    @Singleton
    fun provideUseCaseGoToInspection(
        repositoryCar: RepositoryCar,
        repositoryUser: RepositoryUser
    ): UseCaseGoToInspection {
        return UseCaseGoToInspection(repositoryCar, repositoryUser)
    }

    /**
     * Here the tracker is the third constructor argument, unlike in UseCaseBookCar, where it comes
     * first.
     */
    @Provides
    @Singleton
    fun provideUseCaseFinishOrder(
        repositoryCar: RepositoryCar,
        repositoryUser: RepositoryUser,
        locationTracker: LocationTracker
    ): UseCaseFinishOrder {
        return UseCaseFinishOrder(repositoryCar, repositoryUser, locationTracker)
    }

    /**
     * This constructor takes the user repository before the car repository, the reverse of the
     * neighbouring use cases.
     */
    @Provides
    @Singleton
    fun provideUseCaseInitDrive(
        repositoryUser: RepositoryUser,
        repositoryCar: RepositoryCar
    ): UseCaseInitDrive {
        return UseCaseInitDrive(repositoryUser, repositoryCar)
    }

    @Provides
    @Singleton
    fun provideUseCaseToDrive(
        repositoryCar: RepositoryCar,
        repositoryUser: RepositoryUser
    ): UseCaseToDrive {
        return UseCaseToDrive(repositoryCar, repositoryUser)
    }

    @Provides
    @Singleton
    fun provideUseCaseToPark(
        repositoryCar: RepositoryCar,
        repositoryUser: RepositoryUser
    ): UseCaseToPark {
        return UseCaseToPark(repositoryCar, repositoryUser)
    }

    /**
     * This use case and the Firebase token one need only the user repository.
     */
    @Provides
    @Singleton
    fun provideUseCaseRegister(
        repositoryUser: RepositoryUser
    ): UseCaseRegister {
        return UseCaseRegister(repositoryUser)
    }

    @Provides
    @Singleton
    fun provideUseCaseSendFirebaseToken(
        repositoryUser: RepositoryUser
    ): UseCaseSendFirebaseToken {
        return UseCaseSendFirebaseToken(repositoryUser)
    }

}
