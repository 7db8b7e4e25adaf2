/*
 * Shows special offers in two side-by-side lists and opens an offer's detail screen when one is
 * clicked. The view model's offers LiveData feeds both adapters: offers at even positions go to
 * the left list and odd ones to the right. A shared companion id, when set, makes the screen show
 * full-screen progress for two seconds. After that it opens the matching offer from the list that
 * was available when the view was created. The call button logs an analytics event and shows the
 * phone support dialog.
 */
package com.cyrolor.ui.articles.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolor.base.VMFragment
import com.cyrolor.data.firebase.models.SpecialOffer
import com.cyrolor.databinding.FragmentSpecialOffersBinding
import com.cyrolor.ui.common.popups.support.PhoneSupportDialog
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addLayoutManager
import com.cyrolor.util.localized
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import java.util.Timer
import java.util.TimerTask

class ArticlesFragment : VMFragment<SalesVM, FragmentSpecialOffersBinding>(
    FragmentSpecialOffersBinding::inflate
) {
    companion object {
        /**
         * Shared by every instance of the fragment. Any non-empty value makes onViewCreated
         * schedule the delayed opening of the offer with this id.
         */
        var blackFridayStockId = ""
    }

    override fun initViewModel() = ViewModelProviders.of(this).get(SalesVM::class.java)

    /**
     * Both adapters send clicks to openOfferDetails, so a tap in either column behaves the same
     * way.
     */
    private val specialOffersAdapterLeft by lazy {
        SpecialOffersAdapter(itemClickListener = ::openOfferDetails)
    }

    private val specialOffersAdapterRight by lazy {
        SpecialOffersAdapter(itemClickListener = ::openOfferDetails)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCall.setClick {
            AnalyticsManager.trackCall(AnalyticsManager.Screen.STOCKS)
            PhoneSupportDialog.getInstance().show(parentFragmentManager, "PhoneSupportDialog")
        }
        binding.rvSpecialOffersLeft.addLayoutManager(LinearLayoutManager(context))
            .addAdapter(specialOffersAdapterLeft)
        binding.rvSpecialOffersRight.addLayoutManager(LinearLayoutManager(context))
            .addAdapter(specialOffersAdapterRight)
        observe(viewModel.specialOffersLiveData) { renderSpecialOffers(it!!) }
        // Reads the LiveData's current value only once. The promo lookup uses whatever list is
        // cached at this moment, and later emissions do not repeat the lookup.
        openBfPromoIfNeeded(viewModel.specialOffersLiveData.value)
    }

    private fun openBfPromoIfNeeded(offers: List<SpecialOffer>?) {
        if (blackFridayStockId.isNotEmpty()) {
            setFullScreenProgress(true)
            // TimerTask runs on a background thread, so hiding the progress and navigating are
            // posted back to the UI thread. If activity is null when the timer fires, neither
            // happens.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread {
                        setFullScreenProgress(false)
                        // If offers is null or no id matches, offer is null and openOfferDetails
                        // returns without navigating.
                        val offer = offers?.find { it.id == blackFridayStockId }
                        openOfferDetails(offer)
                    }
                }
            }, 2000)
        }
    }

    private fun renderSpecialOffers(specialOffers: List<SpecialOffer>) {
        // Splits the list by position: for offers A, B, C, D, E the left list gets A, C, E and the
        // right list gets B, D.
        specialOffersAdapterLeft.submitList(specialOffers.filterIndexed { i, offer -> i % 2 == 0 })
        specialOffersAdapterRight.submitList(specialOffers.filterIndexed { i, offer -> i % 2 != 0 })
    }

    fun openOfferDetails(specialOffer: SpecialOffer?) {
        specialOffer ?: return

        // A missing title is tracked as an empty string.
        AnalyticsManager.trackClickOnAction(specialOffer.title?.localized ?: "", specialOffer.id)
        navigate(ArticlesFragmentDirections.toDetailFragment(specialOffer))
    }
}
