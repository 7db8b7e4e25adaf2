/*
 * Base activity that builds its view model in onCreate, registers itself as the SystemVC, and
 * detaches view callbacks in onDestroy. When the activity is a MainActivity, it also launches a
 * coroutine on lifecycleScope that fetches the update state and may show an update dialog.
 * Incoming intents, at creation and through onNewIntent, pass through handlePostTransition, whose
 * default clears the extras. System actions map to activity operations: finishing, finishing the
 * affinity, or restarting at the splash screen.
 */
package com.cyrolor.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.cyrolor.App
import com.cyrolor.data.firebase.models.TechWork
import com.cyrolor.data.io.model.UpdateState
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.init.splash.SplashActivity
import com.cyrolor.ui.init.splash.TechnicalWorkActivity
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.update.critical.UpdateDialogFragment
import kotlinx.coroutines.launch

abstract class VMActivity<M : BaseVM<*>, VB : ViewBinding>(inflate: (LayoutInflater) -> VB) :
    BaseActivity<VB>(inflate), SystemVC {

    protected open val checkRelevanceAppStateSilently = true

    lateinit var viewModel: M

    protected abstract fun initViewModel(): M

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initSystemVC needs the assigned viewModel, because reading the lateinit field any
        // earlier throws.
        viewModel = initViewModel()
        viewModel.initSystemVC(this)

        handlePostTransition(intent)
        if (this is MainActivity) {
            lifecycleScope.launch {
                checkUpdateState(viewModel.getUpdateState())
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePostTransition(intent)
    }

    open fun handlePostTransition(intent: Intent?) {
        intent?.extras?.clear()
    }

    override fun onResume() {
        // The silent relevance check runs only when the subclass allows it and App reports
        // appInBackground, and it runs before super.onResume.
        if (checkRelevanceAppStateSilently)
            if (App.instance.appInBackground)
                viewModel.checkSilentlyAppRelevanceState()
        super.onResume()
    }

    private fun checkUpdateState(updateStateType: UpdateState) {
        when (updateStateType) {
            is UpdateState.RequiredUpdate -> showUpdateDialog(updateStateType)
            is UpdateState.RecommendedUpdate -> {
                // A recommended update shows the dialog only while the prefs flag is unset, but a
                // required update always shows it.
                if (!prefs.isRecommendedUpdatePopupShowed) {
                    showUpdateDialog(updateStateType)
                }
            }
            is UpdateState.UpdateNotRequired -> {}
        }
    }

    private fun showUpdateDialog(updateState: UpdateState) {
        UpdateDialogFragment.getInstance(updateState).show(supportFragmentManager, "")
    }

    override fun onDestroy() {
        viewModel.clearViewCallbacks()
        super.onDestroy()
    }

    override fun openTechWorkScreen(techWork: TechWork) {
        startActivity(TechnicalWorkActivity.intentOf(this, techWork))
        finishAffinity()
    }

    override fun closeScreen() = finish()

    override fun restartAppWithSplash() {
        // finishAffinity clears this task's activities before the splash starts in a new, cleared
        // task.
        finishAffinity()
        startActivity(Intent(this, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    override fun logoutAndGoToAuth() {
        // Delegates to the Activity extension, not to this member
        (this as Activity).logoutAndGoToAuth()
    }
}
