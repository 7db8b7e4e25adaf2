/*
 * Bottom sheet that shows a PolicyConfig's localized icon, title, description and button, and
 * hands the config back to its host when the button is tapped. show() stores the config and an
 * isAlreadyAccepted flag in the fragment arguments under a fixed tag. onViewCreated reads them
 * back, and isShowing checks for that same tag. On tap the sheet logs analytics on a background
 * thread, dismisses itself and then calls the host context's OnGoToGdprPolicyListener.
 */
package com.cyrolor.ui.terms

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.cyrolor.Constants
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.databinding.BottomSheetGdprInfoBinding
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addArgs
import com.cyrolor.util.isDialogShowing
import com.cyrolor.util.setClick
import com.cyrolor.util.loadImage
import com.cyrolor.util.getLocalized

import ic.parallel.pool.GlobalThreadPool

class GdprInfoBottomSheet :
    BaseBottomSheetDialogFragment<BottomSheetGdprInfoBinding>(BottomSheetGdprInfoBinding::inflate) {

    /**
     * Read lazily from the arguments; null when no config was stored.
     */
    private val config: PolicyConfig? by lazy {
        requireArguments().getParcelable(KEY_CONFIG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the flag is absent, so the sheet must be created through show() or given the
        // same argument.
        val isAlreadyAccepted =
            (if (requireArguments().containsKey("isAlreadyAccepted")) requireArguments().getBoolean(
                "isAlreadyAccepted"
            ) else null)!!
        val policyConfig = config
        val info = policyConfig?.info
        // Without info nothing is bound and the sheet stays cancelable; with it, the user can only
        // leave through the button.
        if (info != null) {
            isCancelable = false
            binding.run {
                ivIcon.loadImage(info.icon)
                tvTitle.text = info.title?.getLocalized()
                tvDescription.text = info.desc?.getLocalized()
                btnGoToPolicy.text = info.button?.getLocalized()
                btnGoToPolicy.setClick {
                    // Analytics runs on a separate thread so the click handler does not wait on
                    // it.
                    GlobalThreadPool.newThread {
                        AnalyticsManager.trackTapHelp(
                            provideAnalyticsScreen(),
                            provideAnalyticsScreenType(),
                            "GDPR"
                        )
                    }
                    dismiss()
                    // Only a host context that implements the listener is notified; otherwise the
                    // tap just dismisses.
                    config?.let { config ->
                        (context as? OnGoToGdprPolicyListener)?.goToGdprPolicy(
                            config,
                            isAlreadyAccepted
                        )
                    }
                }
            }
        }
    }

    override fun isHidable(): Boolean = false

    interface OnGoToGdprPolicyListener {
        fun goToGdprPolicy(config: PolicyConfig, isAlreadyAccepted: Boolean)
    }

    companion object {

        /**
         * Argument key shared by show() and the lazy config read.
         */
        const val KEY_CONFIG = "config"

        /**
         * Show the dialog
         */
        fun show(fragmentManager: FragmentManager, config: PolicyConfig, isAlreadyAccepted: Boolean) =
            GdprInfoBottomSheet().addArgs(
                bundleOf(
                    KEY_CONFIG to config,
                    "isAlreadyAccepted" to isAlreadyAccepted
                )
            )
                .show(fragmentManager, Constants.Dialogs.TAG_GDPR_POLICY_BOTTOM_SHEET)

        /**
         * Check is dialog showing
         */
        fun isShowing(fragmentManager: FragmentManager) =
            fragmentManager.isDialogShowing(Constants.Dialogs.TAG_GDPR_POLICY_BOTTOM_SHEET)
    }
}
