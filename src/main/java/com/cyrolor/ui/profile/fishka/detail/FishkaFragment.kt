/*
 * Shows the user's Fishka screen in one of three layouts chosen by a FishkaState, plus the card
 * number and balance from a FishkaStatus. The view model supplies state, status and full-screen
 * progress as live data, which the fragment observes once the view exists. A separate analytics
 * state stream decides which analytics screen is reported. Three buttons log a tap against that
 * screen before they open a partners page or start registration.
 */
package com.cyrolor.ui.profile.fishka.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.data.model.FishkaStatus
import com.cyrolor.databinding.FragmentFishkaBinding
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.IntentUtils
import com.cyrolor.util.gone
import com.cyrolor.util.observe
import com.cyrolor.util.observeNullable
import com.cyrolor.util.setClick
import com.cyrolor.util.show

class FishkaFragment :
    VMFragment<FishkaVM, FragmentFishkaBinding>(FragmentFishkaBinding::inflate) {

    override fun initViewModel() = ViewModelProviders.of(this).get(FishkaVM::class.java)

    /**
     * Every value emitted by the analytics state stream triggers a screen-view report for the
     * matching screen, observed for the lifetime of the view.
     */
    override fun trackCustomAnalyticsScreenView() {
        viewModel.fishkaStateForAnalytics.observe(viewLifecycleOwner) {
            trackAnalyticsScreenViewWithScreenInitDelayed { delayedInitScreen ->
                val fishkaScreen = getAnalyticsScreenAccordingToFishkaState(it)
                delayedInitScreen.invoke(fishkaScreen)
            }
        }
    }

    private fun getAnalyticsScreenAccordingToFishkaState(state: FishkaState? = null): AnalyticsManager.Screen2 {
        // The click handlers call this without an argument, so the analytics state must already
        // hold a value; the !! throws otherwise.
        val fishkaState = state ?: viewModel.fishkaStateForAnalytics.value!!
        return when (fishkaState) {
            FishkaState.NOT_REGISTERED, FishkaState.NOT_AVAILABLE -> AnalyticsManager.Screen2.fishkaGetScreen()
            FishkaState.REGISTERED -> AnalyticsManager.Screen2.fishkaAccountScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(viewModel)
        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        binding.btnFishkaWeb1.setClick {
            getAnalyticsScreenAccordingToFishkaState().let {
                AnalyticsManager.trackTap(it, provideAnalyticsScreenType(), "Fishka Offline Partners")
            }
            IntentUtils.openChromiumPage(requireActivity(), Constants.localizedFishkaOfflinePartnersUrl)
        }
        binding.btnFishkaWeb2.setClick {
            getAnalyticsScreenAccordingToFishkaState().let {
                AnalyticsManager.trackTap(it, provideAnalyticsScreenType(), "Fishka Online Partners")
            }
            IntentUtils.openChromiumPage(requireActivity(), Constants.localizedFishkaOnlinePartnersUrl)
        }
        binding.btnRegistrationFishka.setClick {
            getAnalyticsScreenAccordingToFishkaState().let {
                AnalyticsManager.trackTap(it, provideAnalyticsScreenType(), "Get Fishka")
            }
            // Registration opens only when the view model allows it; otherwise the user sees a
            // message dialog instead.
            if (viewModel.canRegistration()) navigate(FishkaFragmentDirections.toRegistrationFishka())
            else showMessageDialog(
                message = toStr(R.string.fishka_reg_address_block)
            )
        }

        // A null progress value is ignored, so the current progress display stays as it is.
        observeNullable(viewModel.fullScreenProgressLiveData) { fullScreenProgress ->
            if (fullScreenProgress != null) setFullScreenProgress(fullScreenProgress)
        }
        observe(viewModel.fishkaStateLiveData) {
            renderState(it)
        }
        observeNullable(viewModel.fishkaStatusLiveData) {
            renderStatus(it)
        }
    }

    /**
     * Each branch sets all three views, so switching state never leaves a view from the previous
     * layout visible; for example, REGISTERED shows only the card container.
     */
    private fun renderState(state: FishkaState) {
        when (state) {
            FishkaState.NOT_AVAILABLE -> listOf(
                binding.tvFishkaDescription,
                binding.containerFishkaCard,
                binding.containerTakeCard
            ).forEach { it.gone() }
            FishkaState.NOT_REGISTERED -> {
                binding.tvFishkaDescription.show()
                binding.containerFishkaCard.gone()
                binding.containerTakeCard.show()
            }
            FishkaState.REGISTERED -> {
                binding.tvFishkaDescription.gone()
                binding.containerFishkaCard.show()
                binding.containerTakeCard.gone()
            }
        }
    }

    private fun renderStatus(status: FishkaStatus?) {
        // A null status clears both texts; otherwise a balance of 120 shows as "120", a space, and
        // the localized description string.
        binding.tvFishkaNumber.text = status?.number
        binding.tvFishkaBalance.text =
            status?.let { "${status.getBalance()} ${toStr(R.string.fishka_available_count_desc)}" }
    }

    /**
     * Opts out of the default screen-view report, because trackCustomAnalyticsScreenView reports
     * once per state instead.
     */
    override fun isDefaultScreenViewAnalyticsEnabled() = false
}
