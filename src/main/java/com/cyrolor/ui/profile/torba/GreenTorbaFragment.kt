/*
 * Shows the green bag screen, where the toolbar's back icon pops the back stack. The info and
 * questions buttons each log an analytics tap and then navigate to their own destination.
 */
package com.cyrolor.ui.profile.torba

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cyrolor.base.BaseFragment
import com.cyrolor.databinding.FragmentGreenBagBinding
import com.cyrolor.util.setClick

class GreenTorbaFragment : BaseFragment<FragmentGreenBagBinding>(FragmentGreenBagBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.btnInfo.setClick {
            // The tap is logged first, before the navigation call.
            trackAnalyticsTap("Green Bag Details")
            findNavController().navigate(GreenTorbaFragmentDirections.toTorbaInfo())
        }
        binding.btnQuestions.setClick {
            trackAnalyticsTap("Green Bag FAQ")
            findNavController().navigate(GreenTorbaFragmentDirections.toTorbaQuestions())
        }
    }
}
