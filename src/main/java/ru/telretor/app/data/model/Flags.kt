/*
 * Carries the car's ampp flag as an integer; the car mapper treats any nonzero value as true.
 */
package ru.telretor.app.data.model

data class Flags(
    val ampp: Int
)
