/*
 * Bundles a button's label, its click handler and an enabled flag that defaults to true.
 */
package ru.telretor.app.ui.viewed_cars.model

data class ButtonState(
    val text: String,
    val click: () -> Unit,
    val enabled: Boolean = true
)
