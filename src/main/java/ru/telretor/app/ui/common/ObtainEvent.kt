/*
 * Turns an ObtainEvent receiver into a lambda remembered per receiver, reused across
 * recompositions until the receiver changes.
 */
package ru.telretor.app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

interface ObtainEvent<Action> {
    fun obtainEvent(action: Action)
}

@Composable
fun <Action : Any> obtainEvent(event: ObtainEvent<Action>): (Action) -> Unit {
    return remember(event) { { action: Action -> event.obtainEvent(action) } }
}
