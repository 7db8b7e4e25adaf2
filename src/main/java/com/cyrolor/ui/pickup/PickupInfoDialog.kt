/*
 * Shows loaded pickup details in a bottom sheet: getInstance stores a PickupInfo.Loaded in the
 * arguments, and onViewCreated reads it back to host PickupDetailsScreen in a ComposeView. The
 * phone and map callbacks launch intents, the cancel callback dismisses the sheet, and a missing
 * argument dismisses it at once.
 */
package com.cyrolor.ui.pickup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.compose.ui.platform.ViewCompositionStrategy

import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.databinding.FragmentPickupInfoBinding
import com.cyrolor.ui.pickup.models.PickupInfo
import com.cyrolor.util.IntentUtils

class PickupInfoDialog :
    BaseBottomSheetDialogFragment<FragmentPickupInfoBinding>(
        FragmentPickupInfoBinding::inflate
    ) {

    companion object {

        private const val ARG_PICKUP_INFO = "PICKUP_INFO"

        fun getInstance(pickupInfo: PickupInfo.Loaded) = PickupInfoDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PICKUP_INFO, pickupInfo)
            }
        }
    }

    /**
     * Null when the fragment was created without getInstance, because then there is no arguments
     * bundle or key; lazy so the bundle is read once, after arguments are set.
     */
    private val pickupInfo by lazy { arguments?.getParcelable<PickupInfo.Loaded>(ARG_PICKUP_INFO) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pickupInfo?.let {
            with(binding.composeView) {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    PickupDetailsScreen(
                        pickupInfo = it,
                        stockPhoneClicked = ::callStock,
                        showOnMapButtonClicked = ::openGoogleMapsWithAddress,
                        cancelButtonClicked = { dismissAllowingStateLoss() }
                    )
                }
            }
        } ?: dismissAllowingStateLoss()
    }

    private fun callStock(phone: String) {
        IntentUtils.makeCall(requireContext(), phone)
    }

    private fun openGoogleMapsWithAddress(address: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            // The address is URL-encoded so spaces and symbols survive as the q query value.
            data = Uri.parse("http://maps.google.co.in/maps?q=${Uri.encode(address)}")
        }
        startActivity(intent)
    }
}
