/*
 * Application subclass; its Hilt_App base builds the singleton component and injects this App.
 */
package ru.telretor.app

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App()
