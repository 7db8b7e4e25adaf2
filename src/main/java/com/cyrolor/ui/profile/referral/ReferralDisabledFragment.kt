/*
 * Shows the referral-disabled screen from its view binding; its only behaviour is the toolbar's
 * navigation button, which closes the screen.
 */
package com.cyrolor.ui.profile.referral

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cyrolor.base.BaseFragment
import com.cyrolor.databinding.FragmentReferralDisabledBinding
import com.cyrolor.util.AnalyticsManager

class ReferralDisabledFragment : BaseFragment<FragmentReferralDisabledBinding>(
    FragmentReferralDisabledBinding::inflate
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            // Set before popBackStack, so the view type is already recorded when the previous
            // screen returns.
            AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.CLOSE_BUTTON)
            findNavController().popBackStack()
        }
    }

}
