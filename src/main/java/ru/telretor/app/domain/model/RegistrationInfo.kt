/*
 * Bundles five File references, selfie through second driver-license file, into one immutable
 * value.
 */
package ru.telretor.app.domain.model

import java.io.File

data class RegistrationInfo(
    val selfie: File,
    val passport: File,
    val registration: File,
    val driverLicenseMain: File,
    val driverLicenseSecond: File,
)
