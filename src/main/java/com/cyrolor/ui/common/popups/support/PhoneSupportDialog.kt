/*
 * Bottom-sheet dialog that hosts a Compose support screen and places a call through IntentUtils
 * when a phone number is tapped. Content is set once the view exists, and the dialog closes itself
 * on every pause.
 */
package com.cyrolor.ui.common.popups.support

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.databinding.DialogPhoneSupportBinding
import com.cyrolor.util.IntentUtils

class PhoneSupportDialog() : BaseBottomSheetDialogFragment<DialogPhoneSupportBinding>(
    DialogPhoneSupportBinding::inflate
){

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PhoneSupportScreen(
                    onPhoneNumberClick = {
                        phoneNumber ->
                        IntentUtils.makeCall(requireContext(), phoneNumber)
                    }
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The state-loss variant lets dismissal run even if state was already saved; the sheet is
        // not restored on return.
        dismissAllowingStateLoss()
    }

    companion object {
        fun getInstance() = PhoneSupportDialog()
    }
}
