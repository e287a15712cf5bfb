/*
 * Maps each photo kind to a localized label through Compose string resources, so it can only be
 * called from a composable.
 */
package ru.telretor.app.ui.common.photo

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.telretor.app.R

@Composable
fun PhotoType.description(): String {
    // The when is exhaustive over the sealed class, so adding a kind breaks compilation until a
    // label is added here; every Optional id gets the same label.
    return when (this) {
        is PhotoType.Car -> stringResource(R.string.car_photo)
        is PhotoType.DriverLicenseMain -> stringResource(R.string.driver_license_main)
        is PhotoType.DriverLicenseSecond -> stringResource(R.string.driver_license_second)
        is PhotoType.Optional -> stringResource(R.string.optional_photo)
        is PhotoType.Passport -> stringResource(R.string.passport)
        is PhotoType.Registration -> stringResource(R.string.passport_registration)
        is PhotoType.Selfie -> stringResource(R.string.selfie)
    }
}
