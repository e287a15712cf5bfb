package ru.telretor.app.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import java.io.File
import ru.telretor.app.R
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.ApiExceptionFromServer
import ru.telretor.app.domain.model.NoInternetException
import ru.telretor.app.domain.model.Seconds
import ru.telretor.app.domain.model.TokenInvalidException

// The server's own message is shown when it sent one; other errors get the app's strings.
@Composable
fun ApiException.getErrorDescription(): String = when (this) {
    is ApiExceptionFromServer -> message ?: stringResource(R.string.common_exdception)
    is TokenInvalidException -> stringResource(R.string.invalid_token_exception)
    is NoInternetException -> stringResource(R.string.no_internet_exception)
    else -> stringResource(R.string.common_exdception)
}

object DateTimeConverter {
    // For example 125 seconds become "02:05".
    fun convertToMinutes(time: Seconds): String = "%02d:%02d".format(time.seconds / 60, time.seconds % 60)
}

// Photos go to the cache folder, which file_paths shares through the FileProvider.
fun createFile(name: String, context: Context): File = File(context.cacheDir, "$name.jpg")

fun Context.hasCameraPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
