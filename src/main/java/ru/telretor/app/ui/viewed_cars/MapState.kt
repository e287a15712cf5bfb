/*
 * Three map states; `Nothing` here is an enum constant, not Kotlin's `Nothing` type.
 */
package ru.telretor.app.ui.viewed_cars

enum class MapState {
    CarLocation,
    UserLocation,
    Nothing
}
