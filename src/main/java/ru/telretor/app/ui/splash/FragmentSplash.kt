/*
 * Shows a white Compose splash screen inside a Hilt fragment, with a centered logo and a version
 * label at the bottom left, and starts a download through the fragment's view model as soon as the
 * content is composed. The view model's error flow drives the UI: while it holds a value, a
 * two-button dialog shows its description. The negative button and dismissal clear the error, and
 * the positive button calls the download again.
 */
package ru.telretor.app.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import ru.telretor.app.BuildConfig
import ru.telretor.app.R
import ru.telretor.app.ui.common.AlertDialogTwoButtons
import ru.telretor.app.ui.common.Text_SFProRegular_Black_13
import ru.telretor.app.utils.getErrorDescription

@AndroidEntryPoint
class FragmentSplash : Hilt_FragmentSplash() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation, for example after a
     * configuration change.
     */
    private val viewModel: ViewModelSplash by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())
            .apply {
                // Ties disposal of the composition to the fragment's view lifecycle instead of to
                // detachment from the window.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
                )
                setContent {
                    Box(
                        modifier = Modifier
                            .background(color = Color.White)
                            .fillMaxSize()
                            .navigationBarsPadding(),
                    ) {
                        Image(
                            painter = painterResource(R.drawable.logo),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.Center),
                        )

                        Text_SFProRegular_Black_13(
                            text = stringResource(R.string.splash_version, BuildConfig.VERSION_NAME),
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .padding(32.dp),
                        )

                        // Collection pauses while the view lifecycle is below STARTED and resumes
                        // with the latest value.
                        val error by viewModel.error.collectAsStateWithLifecycle()
                        // remember keeps the same lambda instances across recompositions, so the
                        // dialog receives stable callbacks.
                        val clearError = remember { { viewModel.clearError() } }
                        val startDownload = remember { { viewModel.startDownload() } }

                        // Runs once each time this content enters composition, so a recreated view
                        // starts the download again.
                        LaunchedEffect(Unit) {
                            startDownload()
                        }

                        // The dialog exists only while the error is non-null and disappears once
                        // the view model's error becomes null.
                        error?.let {
                            AlertDialogTwoButtons(
                                text = it.getErrorDescription(),
                                onNegativeButtonClick = clearError,
                                onPositiveButtonClick = startDownload,
                                onDismissRequest = clearError,
                            )
                        }
                    }
                }
            }
}
