/*
 * Wires camera capture into Compose. takePhotoXody either requests the CAMERA permission or
 * creates a file named after the current millisecond time, turns it into a FileProvider URI and
 * launches the camera launcher with a PhotoUI. cameraLauncherXody receives the result, optimizes
 * the written file and hands it to the caller together with its PhotoType. The launcher returned
 * by cameraLauncherXody is meant to be passed into takePhotoXody.
 */
package ru.telretor.app.ui.common.photo

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.io.File
import ru.telretor.app.R
import ru.telretor.app.ui.common.ImageOptimizer
import ru.telretor.app.utils.createFile
import ru.telretor.app.utils.hasCameraPermission

@Composable
fun cameraLauncherXody(
    onSuccessPhotoTaken: (PhotoType, photo: File) -> Unit,
    onFailurePhotoTaken: () -> Unit = {},
): ManagedActivityResultLauncher<PhotoUI, PhotoUI?> {
    val context = LocalContext.current
    // The contract is kept with rememberSaveable through its saver, so it is restored when the
    // activity is recreated during capture.
    val contract = rememberSaveable(saver = TakePictureXody.saver) { TakePictureXody() }
    return rememberLauncherForActivityResult(
        contract
    ) {
        // A null result and a result with success false both go to the failure callback.
        if (it?.success == true) {
            val file = File(it.path)
            // If optimizing returns null, neither callback runs.
            ImageOptimizer.optimize(context, file)?.let { optimizedFile ->
                onSuccessPhotoTaken(
                    it.type,
                    optimizedFile
                )
            }
        } else {
            onFailurePhotoTaken()
        }
    }
}

@Composable
fun takePhotoXody(
    cameraLauncher: ManagedActivityResultLauncher<PhotoUI, PhotoUI?>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
): (PhotoType) -> Unit {
    val context = LocalContext.current
    // remember has no keys, so the lambda keeps the first context and launchers it captured for
    // the life of the composition.
    return remember {
        { type: PhotoType ->
            when {
                context.hasCameraPermission() -> {
                    val file = createFile(System.currentTimeMillis().toString(), context)
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.getString(R.string.provider),
                        file
                    )
                    // The absolute path travels inside PhotoUI so the result callback can rebuild
                    // the File from it.
                    cameraLauncher.launch(
                        PhotoUI(
                            type = type,
                            uri = uri,
                            path = file.absolutePath
                        )
                    )
                }

                else -> {
                    // Only the permission request is launched here; nothing retries the capture
                    // after a grant, so the caller must invoke the lambda again.
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
        }
    }
}
