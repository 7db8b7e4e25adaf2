/*
 * Shows the referral screen for a user whose referral program is inactive. On view creation it
 * adds the view model as a lifecycle observer, sets itself as the callback, wires the toolbar back
 * button and asks for texts, which come back through setTexts.
 */
package com.cyrolor.ui.profile.referral.inactive

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.base.VMFragment
import com.cyrolor.data.firebase.models.referral.ReferralDisable
import com.cyrolor.databinding.FragmentReferralDisabledBinding
import com.cyrolor.util.getLocalized

class FragmentReferralProgramInactiveUser :
    VMFragment<ReferralInactiveUserVM, FragmentReferralDisabledBinding>(FragmentReferralDisabledBinding::inflate),
    ReferralInactiveUserVC {

    override fun initViewModel(): ReferralInactiveUserVM =
        ViewModelProviders.of(this).get(ReferralInactiveUserVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(viewModel)
        // This must come before requestTexts, because the view model ignores the request while the
        // callback is null.
        viewModel.viewCallback = this
        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        requestTexts()
    }

    private fun requestTexts() {
        viewModel.requestTexts()
    }

    override fun setTexts(texts: ReferralDisable?) {
        binding.tvTitle.text = texts?.title?.getLocalized()
        binding.tvDescription.text = texts?.desc?.getLocalized()
    }
}
