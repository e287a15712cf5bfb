/*
 * Marks a missing location permission as an ApiException subtype taking no arguments.
 */
package ru.telretor.app.domain.model

class LocationPermissionNotGrantedException : ApiException()
