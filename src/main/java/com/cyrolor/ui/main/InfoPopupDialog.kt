/*
 * Shows a remotely configured information popup as a bottom sheet. The show helper stores an
 * InformationPopup in the fragment arguments and displays the dialog under a fixed tag. In
 * onViewCreated, the lazily read argument fills the image, title, description and an optional
 * action button, and the popup is recorded as shown in preferences. Tapping the button hands the
 * popup's transition to the hosting context when that context is a TransitionDispatcher, then
 * dismisses the dialog.
 */
package com.cyrolor.ui.main

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.cyrolor.Constants
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.base.TransitionDispatcher
import com.cyrolor.data.firebase.models.InformationPopup
import com.cyrolor.databinding.DialogInformationBinding
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addArgs
import com.cyrolor.util.asArgs
import com.cyrolor.util.getLocalized
import com.cyrolor.util.setClick
import com.cyrolor.util.setTextOrGone
import com.cyrolor.util.show
import com.cyrolor.util.gone

import ic.android.ui.view.image.ext.setImageFromUrl
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import org.koin.core.component.KoinComponent

class InfoPopupDialog : BaseBottomSheetDialogFragment<DialogInformationBinding>(
    DialogInformationBinding::inflate
), KoinComponent {

    override fun provideAnalyticsScreen(): AnalyticsManager.Screen2 {
        // Uses the ru title and falls back to ruLegacy, then to an empty string when there is no
        // popup or no title text.
        val title = infoPopup?.title?.ru ?: infoPopup?.title?.ruLegacy.orEmpty()
        return AnalyticsManager.Screen2.infoScreen(title)
    }

    private val infoPopup by lazy {
        arguments?.getParcelable<InformationPopup>(KEY_INFO_POPUP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument, the view is left as inflated and the popup is not marked as shown.
        val infoPopup = this.infoPopup ?: return
        binding.ivImage.clipToOutline = true
        binding.ivImage.setImageFromUrl(infoPopup.image.getLocalized())
        binding.tvTitle.setTextOrGone(infoPopup.title.getLocalized())
        binding.tvDescription.setTextOrGone(infoPopup.description.getLocalized())

        val buttonText = infoPopup.button?.getLocalized()

        // The button appears only when the localized text is neither null nor empty. A popup
        // without a transition still gets a button, which only dismisses.
        if (!buttonText.isNullOrEmpty()) {
            binding.btnAction.show()
            binding.btnAction.text = buttonText
            binding.btnAction.setClick {
                infoPopup.transition?.let {
                    (context as? TransitionDispatcher)?.invoke(it, true)
                }
                dismiss()
            }
        } else {
            binding.btnAction.gone()
        }

        prefs.setPopupShowed(infoPopup.id)
    }

    companion object {

        private const val KEY_INFO_POPUP = "info_popup"

        fun show(fragmentManager: FragmentManager, infoPopup: InformationPopup) {
            try {
                InfoPopupDialog()
                    .addArgs(infoPopup.asArgs(KEY_INFO_POPUP))
                    .show(fragmentManager, Constants.Dialogs.TAG_INFO_POPUP)
            } catch (e: Exception) {
                val logger = globalLogger
                val level = LogLevel.Warning
                // The level is checked before the message is built; the message is the exception
                // message on its own line, followed by the stack trace. The mutex is released in
                // finally, so a failing write cannot keep the logger locked.
                if (logger.isLogLevelEnabled(level)) {
                    val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
        }
    }
}
