/*
 * Holds ready-made content lambdas for navigation destinations. Each has the receiver-plus-entry
 * shape that the content parameter of Compose Navigation's composable() destination builder takes,
 * so a graph builder can pass one directly. Every lambda ignores both its AnimatedContentScope
 * receiver and its NavBackStackEntry and draws one screen at full width, so route arguments never
 * reach these screens.
 */
package ru.telretor.app.ui.map

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import ru.telretor.app.ui.active_order_car.ScreenActiveOrderCar
import ru.telretor.app.ui.book_order_car.ScreenBookOrderCar
import ru.telretor.app.ui.finish_order_car.ScreenFinishOrderCar
import ru.telretor.app.ui.inspection_order_car.ScreenInspectionOrderCar
import ru.telretor.app.ui.registration.ScreenRegistration
import ru.telretor.app.ui.upload_documents.ScreenUploadDocuments

/**
 * The screen call gets only a modifier, so any per-destination data must come from the screen
 * itself rather than from the back stack entry.
 */
internal val bookOrderCarContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ScreenBookOrderCar(modifier = Modifier.fillMaxWidth())
}

internal val inspectionOrderCarContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ScreenInspectionOrderCar(modifier = Modifier.fillMaxWidth())
}

internal val activeOrderCarContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ScreenActiveOrderCar(modifier = Modifier.fillMaxWidth())
}

internal val finishOrderCarContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ScreenFinishOrderCar(modifier = Modifier.fillMaxWidth())
}

internal val registrationContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ScreenRegistration(modifier = Modifier.fillMaxWidth())
}

/**
 * The val name is shortened from the screen's name, ScreenUploadDocuments, so searches by screen
 * name miss this destination.
 */
internal val uploadDocsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ScreenUploadDocuments(modifier = Modifier.fillMaxWidth())
}

// Пункт назначения без содержимого.
internal val nothingContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
}
