/*
 * Shows the referral history: it listens to the view model's history and progress live data, asks
 * it to load history, and switches between a shimmering list, the filled list and an empty-state
 * view as results arrive.
 */
package com.cyrolor.ui.profile.referral.active.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.base.VMFragment
import com.cyrolor.data.model.referral.HistoryResponse
import com.cyrolor.databinding.FragmentReferralHistoryBinding
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.profile.referral.active.history.adapter.ReferralHistoryAdapter
import com.cyrolor.util.addAdapter
import com.cyrolor.util.gone
import com.cyrolor.util.observe
import com.cyrolor.util.setShimmerEnable
import com.cyrolor.util.show
import ic.gui.dim.dp.screenDensityFactor
import kotlin.math.roundToInt

class ReferralHistoryFragment: VMFragment<ReferralHistoryVM, FragmentReferralHistoryBinding>(FragmentReferralHistoryBinding::inflate), ReferralHistoryVC {

    private val referralHistoryAdapter by lazy { ReferralHistoryAdapter() }

    override fun initViewModel(): ReferralHistoryVM {
        return ViewModelProviders.of(this).get(ReferralHistoryVM::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the view model as a lifecycle observer so it can react to this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        binding.rvReferralHistory.addAdapter(referralHistoryAdapter)
        // Shimmer stays on until the first history response arrives, when bindHistoryContainer
        // turns it off.
        binding.rvReferralHistory.setShimmerEnable(true)

        observe(viewModel.historyLiveData) { bindHistoryContainer(it!!) }
        observe(viewModel.progressLivaData) { setFullScreenProgress(it!!) }

        viewModel.requestHistory()

        if (activity is MainActivity) {
            // Adds 80 times the density factor, rounded, as bottom padding only when hosted by
            // MainActivity; a factor of 2.0 gives 160.
            binding.root.setPadding(0, 0, 0, (80F * screenDensityFactor).roundToInt())
        }
    }

    private fun bindHistoryContainer(response: HistoryResponse) {
        binding.rvReferralHistory.setShimmerEnable(false)

        if (response.data.isNotEmpty()) {
            binding.rvReferralHistory.show()
            binding.wrpNoHistory.gone()

            // The view model inserts year header items between the entries before the adapter
            // receives the list.
            val list = viewModel.createHistoryItemsListWithDate(response.data)
            referralHistoryAdapter.setItems(list)
        } else {
            binding.rvReferralHistory.gone()
            binding.wrpNoHistory.show()
        }
    }

}
