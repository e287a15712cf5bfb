package ru.telretor.app.ui.common.photo

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.saveable.Saver

open class TakePictureXody : ActivityResultContract<PhotoUI, PhotoUI?>() {
    private  var photoUI: PhotoUI? = null

    override fun createIntent(context: Context, input: PhotoUI): Intent {
        // Kept because the image is written to input.uri, so parseResult rebuilds the result from
        // this input, not the returned intent.
        photoUI = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input.uri)
    }

    final override fun parseResult(resultCode: Int, intent: Intent?): PhotoUI? {
        // Null if createIntent never ran on this instance or on the one it was restored from.
        return photoUI?.copy(success = resultCode == RESULT_OK)
    }

    final override fun getSynchronousResult(
        context: Context,
        input: PhotoUI
    ): SynchronousResult<PhotoUI?>? {
        // Always null, so the camera is always launched.
        return null
    }

    companion object {
        /**
         * Keeps the request through the activity's recreation while the camera is open, so the
         * recreated contract still rebuilds the result.
         */
        val saver = Saver<TakePictureXody, ArrayList<Any>>(
            save = { it.photoUI?.run { arrayListOf(type, uri, path) } },
            restore = { TakePictureXody().apply { photoUI = PhotoUI(it[0] as PhotoType, it[1] as Uri, path = it[2] as String) } }
        )
    }
}
