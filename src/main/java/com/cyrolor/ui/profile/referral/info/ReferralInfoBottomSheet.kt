/*
 * Shows a bottom sheet that the user cannot cancel, with its texts taken from a ReferralInfo and
 * each localized. Each of its three clickable views first runs the matching callback lambda and
 * then dismisses the sheet. The companion's show and isShowing use the same tag, so a caller can
 * check isShowing before calling show.
 */
package com.cyrolor.ui.profile.referral.info

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.cyrolor.Constants
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.data.firebase.models.referral.ReferralInfo
import com.cyrolor.databinding.BottomSheetReferralInfoBinding
import com.cyrolor.util.getLocalized
import com.cyrolor.util.isDialogShowing
import com.cyrolor.util.setClick

class ReferralInfoBottomSheet(
    private val config: ReferralInfo = ReferralInfo(),
    private val callback: ReferralInfoBottomSheetCallback = ReferralInfoBottomSheetCallback(),
) : BaseBottomSheetDialogFragment<BottomSheetReferralInfoBinding>(BottomSheetReferralInfoBinding::inflate) {
    override fun isHidable() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With cancelation off, back presses and outside taps do not close the sheet, so only the
        // three clicks below dismiss it.
        isCancelable = false
        // Each field is nullable; a null value yields null through the safe call, leaving that
        // view without text.
        binding.tvTitle.text = config.title?.getLocalized()
        binding.tvDescription.text = config.text?.getLocalized()
        binding.tvReferralRules.text = config.rules?.getLocalized()
        binding.tvShowInfo.text = config.close?.getLocalized()
        binding.btnOpenReferral.text = config.go?.getLocalized()

        // The callback runs before dismiss, while the sheet is still shown.
        binding.btnOpenReferral.setOnClickListener {
            callback.onOpenReferralClick()
            dismiss()
        }

        binding.tvReferralRules.setOnClickListener {
            callback.onReferralRulesClick()
            dismiss()
        }

        binding.tvShowInfo.setClick {
            callback.onNotInterestedClick()
            dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, config: ReferralInfo, callback: ReferralInfoBottomSheetCallback) {
            ReferralInfoBottomSheet(config, callback)
                .show(fragmentManager, Constants.Dialogs.TAG_REFERRAL_INFO_BOTTOM_SHEET)
        }

        /**
         * Looks up the dialog by the same tag that show uses.
         */
        fun isShowing(fragmentManager: FragmentManager): Boolean {
            return fragmentManager.isDialogShowing(Constants.Dialogs.TAG_REFERRAL_INFO_BOTTOM_SHEET)
        }
    }
}
