/*
 * Shows a promotional bundle offer in which the user configures product sets and changes how many
 * bundles are in the cart. The fragment builds its view model from the navigation args, registers
 * itself as the view callback and lifecycle observer, then renders two LiveData streams: the set
 * list, which goes to the adapter, and a buy state that drives prices, the count and which buttons
 * show. Adapter events are forwarded to the view model by set index and position or product id.
 * When the screen stops, any configured set is passed to a static callback together with the offer
 * id.
 */
package com.cyrolor.ui.shop.packs.setup

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.databinding.FragmentPromotionOfferSetupBinding
import com.cyrolor.model.offers.Offer
import com.cyrolor.ui.shop.packs.setup.adapter.PromoOfferSetsAdapter
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration
import com.cyrolor.util.getLocalized
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.slideDown
import com.cyrolor.util.slideUp
import com.cyrolor.util.withCurrency

class PromoOfferSetupFragment : VMFragment<PromoOfferSetupVM, FragmentPromotionOfferSetupBinding>(
    FragmentPromotionOfferSetupBinding::inflate
), PromoOfferSetupVC, PromoOfferSetsAdapter.Callback {

    companion object {
        const val MODE_EDIT = 1
        const val MODE_VIEW = 2

        /**
         * Kept in the companion, so every instance of this screen shares one callback; onStop
         * invokes it only when both this callback and the view model's configured set are
         * non-null.
         */
        var onSetUpdateCallback: ((promotionOfferId: String, set: SetInPromotionOffer) -> Unit)? = null
    }

    private val args: PromoOfferSetupFragmentArgs by navArgs()

    private val setsAdapter: PromoOfferSetsAdapter by lazy { PromoOfferSetsAdapter(this) }

    /**
     * The factory is given the navigation args so the view model is built from them, and
     * ViewModelProviders scopes it to this fragment so it outlives configuration changes.
     */
    override fun initViewModel(): PromoOfferSetupVM =
        ViewModelProviders.of(this, PromoOfferSetupVMFactory(args))[PromoOfferSetupVM::class.java]

    /**
     * Default screen-view tracking is switched off below, so the view is reported here, once the
     * offer name is known. The layouts are then flipped back from the loading state that
     * onViewCreated sets.
     */
    override fun onOfferLoaded(offer: Offer) {
        AnalyticsManager.trackScreenView(
            screen = AnalyticsManager.Screen2.togetherDetailsScreen(offer.offerName.ruName),
            screenType = provideAnalyticsScreenType()
        )

        binding.waitingLayout.visibility = View.GONE
        binding.progressView.setIsVisible(false)
        binding.loadedLayout.visibility = View.VISIBLE

        binding.tvOfferName.text = offer.offerName.getLocalized()
        binding.tvSpecialOfferDescription.text = offer.description.getLocalized()
    }

    override fun goBack() {
        closeScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts in the loading state; only onOfferLoaded reveals the loaded layout.
        binding.waitingLayout.visibility = View.VISIBLE
        binding.progressView.setIsVisible(true)
        binding.loadedLayout.visibility = View.GONE

        renderInformationBarIfNeeded(binding)

        binding.closeInfoBarImageView.setOnClickListener {
            setVisibilityForInformationBar(binding, false)
        }

        binding.rvOffersSetList.addAdapter(setsAdapter).addDividerDecoration()
        binding.rvOffersSetList.layoutManager = LinearLayoutManager(requireContext())
        binding.btnDecrementOfferSetCount.setClick { viewModel.deletePromotionOfferFromCart() }
        binding.btnIncrementProductCount.setClick { viewModel.addPromotionOfferToCart() }

        // Without count editing, the plus and minus buttons are hidden and a spacer takes their
        // place.
        if (args.toEnableChangeCount) {
            binding.btnDecrementOfferSetCount.visibility = View.VISIBLE
            binding.btnIncrementProductCount.visibility = View.VISIBLE
            binding.offerCountRightSpace.visibility = View.GONE
        } else {
            binding.btnDecrementOfferSetCount.visibility = View.GONE
            binding.btnIncrementProductCount.visibility = View.GONE
            binding.offerCountRightSpace.visibility = View.VISIBLE
        }

        // The first-buy button adds the offer to the cart just as the increment button does.
        binding.tvOfferFirstBuy.setClick {
            viewModel.addPromotionOfferToCart()
        }

        // The view model receives this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)

        binding.toolbar.setNavigationOnClickListener {
            closeScreen()
        }

        // Initialize
        viewModel.setViewCallback(this)

        observe(viewModel.setsLiveData) { list ->
            setsAdapter.submitList(list)
        }

        // Example: with canBeBought true and count 0, the first-buy button, demo price and saving
        // text show, while the price and count row stay hidden. With count 2, this flips. With
        // canBeBought false, the first-buy button shows but is disabled, the price row is hidden
        // and the action area is drawn at half opacity.
        observe(viewModel.buyStateLiveData) { state ->
            // Offer price
            binding.tvOfferPrice.text = state.totalPriceInSet.withCurrency(requireContext())
            binding.tvOfferDemoPrice.text = state.totalPriceInSet.withCurrency(requireContext())
            binding.tvOfferSavingMoney.text =
                "${toStr(R.string.promotions_saving)} ${state.saveMoneyAmount.withCurrency(requireContext())}"
            binding.tvOfferCount.text = "${state.count}"
            binding.tvOfferFirstBuy.visibility = if (state.canBeBought && state.count != 0) View.GONE else View.VISIBLE
            binding.tvOfferDemoPrice.visibility = if (state.canBeBought && state.count != 0) View.GONE else View.VISIBLE
            binding.tvOfferSavingMoney.visibility = if (state.canBeBought && state.count != 0) View.GONE else View.VISIBLE
            binding.tvOfferFirstBuy.isEnabled = state.canBeBought
            binding.tvOfferDemoPrice.isEnabled = state.canBeBought
            binding.tvOfferSavingMoney.isEnabled = state.canBeBought
            binding.tvOfferPrice.visibility = if (state.canBeBought && state.count > 0) View.VISIBLE else View.GONE
            binding.llOfferCount.visibility = if (state.canBeBought && state.count > 0) View.VISIBLE else View.GONE

            binding.flPromoOfferActionLayout.alpha = if (state.canBeBought) 1f else 0.5f
            binding.flPromoOfferActionLayout.isEnabled = state.canBeBought
        }
    }

    /**
     * Cart limit and add or remove results from the view model need no UI reaction on this screen.
     */
    override fun onCountOfProductHasReachedMaxValueForSale(count: Int) {
        // Do nothing
    }

    override fun onAddNewProductToCartSuccess() {
        // Do nothing
    }

    override fun onRemoveProductFromCartSuccess() {
        // Do nothing
    }

    override fun isDefaultScreenViewAnalyticsEnabled(): Boolean = false

    /**
     * Returns early when the bar is already in the requested state, so the slide animation is not
     * replayed.
     */
    private fun setVisibilityForInformationBar(binding: FragmentPromotionOfferSetupBinding, toShow: Boolean) {
        if (toShow) {
            if (binding.infoBarLinearLayout.isVisible) {
                return
            } else {
                binding.infoBarLinearLayout.slideUp()
            }
        } else {
            if (binding.infoBarLinearLayout.isVisible) {
                binding.infoBarLinearLayout.slideDown()
            } else {
                return
            }
        }
    }

    /**
     * Only MODE_EDIT slides the bar in; any other mode hides it at once, without animation.
     */
    private fun renderInformationBarIfNeeded(binding: FragmentPromotionOfferSetupBinding) {
        val toShow = args.mode == MODE_EDIT
        if (toShow) {
            setVisibilityForInformationBar(binding, toShow)
        } else {
            binding.infoBarLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Runs before super.onStop so the view model is still reachable; a null configured set reports
     * nothing.
     */
    override fun onStop() {
        // Notify caller if configured set is available
        viewModel.configuredSet()?.let { configuredSet ->
            onSetUpdateCallback?.invoke(viewModel.offerId, configuredSet)
        }

        super.onStop()
    }

    // Sets adapter callback

    override fun onPromoOfferSetChanged(setIndex: Int, position: Int) {
        // The adapter reports which option was picked, as a position inside the set at setIndex.
        viewModel.setupChanged(
            setIndex = setIndex,
            position = position
        )
    }

    /**
     * Products are addressed by their unique id within the set at setIndex, for both plus and
     * minus.
     */
    override fun onClickPlus(setIndex: Int, productUniqueId: String) {
        viewModel.plusProductToSet(setIndex, productUniqueId)
    }

    override fun onClickMinus(setIndex: Int, productUniqueId: String) {
        viewModel.minusProductFromSet(setIndex, productUniqueId)
    }
}
