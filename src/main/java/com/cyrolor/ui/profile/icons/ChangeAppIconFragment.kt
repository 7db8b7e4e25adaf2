/*
 * Shows the app icon choices as a Compose screen driven by the view model's icon list flow and
 * switches the launcher icon on request. Applying first asks for confirmation in a dialog, then
 * saves the icon id and enables the chosen icon's manifest component while disabling the others.
 * It then restarts MainActivity in a fresh task. The view model reports errors back through the
 * registered callback, and they are shown as warning toasts.
 */
package com.cyrolor.ui.profile.icons

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import com.cyrolor.base.BaseFragment
import com.cyrolor.base.MessageStyle
import com.cyrolor.databinding.FragmentChangeAppIconBinding
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.profile.icons.dialog.showChangeAppIconDialog
import com.cyrolor.ui.profile.icons.model.AppIcon
import com.cyrolor.ui.profile.icons.viewmodel.ChangeAppIconViewModel
import kotlinx.coroutines.launch

class ChangeAppIconFragment :
    BaseFragment<FragmentChangeAppIconBinding>(FragmentChangeAppIconBinding::inflate),
    ChangeAppIconViewModel.ChangeAppIconViewCallback {
    private val viewModel: ChangeAppIconViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered before the content is set, so errors raised by item clicks
        // already reach renderError.
        viewModel.setViewCallback(this)
        // This ties disposal of the composition to the fragment's view lifecycle rather than the
        // fragment itself.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            val appIcons by viewModel.appIconsListFlow.collectAsState()
            ChangeAppIconScreen(
                state = appIcons,
                onItemClick = viewModel::onAppIconClicked,
                onApplyIconForAppClick = ::applyIconForApp,
                onBackButtonClick =
                {
                    findNavController().popBackStack()
                }
            )
        }
    }
    override fun renderError(errorMessageResId: Int) {
        renderMessage(errorMessageResId, MessageStyle.TOAST_WARNING)
    }

    private fun applyIconForApp() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block waits until the view is resumed, so the dialog never opens over a paused
            // screen, and the list is read at that moment.
            viewLifecycleOwner.lifecycle.withResumed {
                val appIcons = viewModel.appIconsListFlow.value
                // If no icon is marked selected, nothing happens.
                val selectedIcon = appIcons.find { selectedIcons -> selectedIcons.isSelected }
                    ?: return@withResumed
                requireActivity().showChangeAppIconDialog(selectedIcon) {
                    viewModel.saveAppIconId()
                    changeAppIcon(appIcons, selectedIcon)
                }
            }
        }
    }

    private fun changeAppIcon(
        appIcons: List<AppIcon>,
        selectedIcon: AppIcon
    ) {
        // With icons A and B and B selected, A's component is disabled and B's enabled; every
        // entry whose id matches the selection is enabled.
        appIcons.forEach {
            val componentVisibility =
                if (selectedIcon.id == it.id) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            setComponentEnableSetting(it.manifestComponentName, componentVisibility)
        }
        restartActivity()
    }

    private fun restartActivity() {
        val intent = Intent(requireActivity(), MainActivity::class.java).apply {
            // This makes MainActivity the root of a new, cleared task, and finishAffinity then
            // closes this activity and those below it in the same affinity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        requireActivity().finishAffinity()
    }

    /**
     * The package name is fixed here, so manifestComponentName must be a class name relative to
     * "com.cyrolor".
     */
    private fun setComponentEnableSetting(manifestComponentName: String, action: Int) {
        // For example, "Foo" becomes ComponentName("com.cyrolor", "com.cyrolor.Foo");
        // DONT_KILL_APP asks the system not to kill the process on the state change.
        requireActivity().packageManager.setComponentEnabledSetting(
            ComponentName("com.cyrolor", "com.cyrolor.$manifestComponentName"),
            action,
            PackageManager.DONT_KILL_APP
        )
    }
}
