package ru.telretor.app.ui.common.photo

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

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
        // Null if createIntent never ran on this instance.
        return photoUI?.copy(success = resultCode == RESULT_OK)
    }

    final override fun getSynchronousResult(
        context: Context,
        input: PhotoUI
    ): SynchronousResult<PhotoUI?>? {
        // Always null, so the camera is always launched.
        return null
    }
}
