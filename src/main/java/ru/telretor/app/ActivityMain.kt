/*
 * Hosts the navigation host and turns deep links with phone and code query parameters into a login
 * request on ViewModelMain. The NavController is handed to the view model in onStart and withdrawn
 * in onStop, so navigation only reaches it while the activity is started.
 */
package ru.telretor.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.telretor.app.databinding.ActivityMainBinding

@AndroidEntryPoint
class ActivityMain : Hilt_ActivityMain() {

    private lateinit var binding: ActivityMainBinding
    private val viewModel: ViewModelMain by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Skipped on recreation, so a restored activity does not replay the launch intent's login.
        if (savedInstanceState == null) {
            handleDeepLink(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.bindNavigatorApp(findNavController(binding.navHostFragment.id))
    }

    override fun onStop() {
        super.onStop()
        viewModel.unbindNavigatorApp()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent) {
        // Intents without a data URI are ignored, and login runs only when both parameters are
        // present.
        val data = intent.data ?: return
        val phone = data.getQueryParameter("phone")
        val code = data.getQueryParameter("code")
        if (phone != null && code != null) {
            viewModel.logIn(phone, code)
        }
    }
}
