/*
 * Runs the shopping cart screen: an editable list of cart rows with swipe-to-delete, a paged
 * carousel of recommended products, checkout and clear-cart buttons, and a personal offer block.
 * onViewCreated wires the views and registers the fragment as the view model's callback. onResume
 * subscribes to CartVM states, and each Loaded state fills the cart list and ends the loading
 * shimmer. onPause cancels that subscription and may clear sticky personal offer items, unless a
 * product or offer sheet was opened just before. Taps from both lists go through ItemClickListener
 * overrides to the view model; the recommended list's listener adds analytics and then delegates
 * to the fragment's own handlers.
 */
package com.cyrolor.ui.cart

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.databinding.FragmentCartBinding
import com.cyrolor.io.analytics.events.cart.trackAddToCart
import com.cyrolor.io.analytics.events.cart.trackRemoveFromCart
import com.cyrolor.io.cart.personaloffer.applyStickyCartPersonalOfferItems
import com.cyrolor.io.cart.personaloffer.clearStickyCartPersonalOfferItems
import com.cyrolor.io.cart.personaloffer.clearPersonalOfferCartItems
import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.ui.cart.impl.updateData
import com.cyrolor.ui.cart.impl.updateShimmerOrEmptyState
import com.cyrolor.ui.cart.impl.updateTotalCostView
import com.cyrolor.ui.cart.offer.initPersonalOfferBlock
import com.cyrolor.ui.cart.offer.updatePersonalOffer
import com.cyrolor.ui.checkout.startCheckoutActivityForResult
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.personaloffers.PersonalOffersActivity
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.pack.PackPopup
import com.cyrolor.ui.shop.product.ProductDetailsBottomSheet
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration
import com.cyrolor.util.addOnPageChangedListener
import com.cyrolor.util.addPageSnapHelper
import com.cyrolor.util.addSmoothScrollHorizontalLayoutManager
import com.cyrolor.util.attachPageIndicator
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import ic.android.ui.activity.ext.asWindowScope
import ic.gui.view.View
import ic.gui.view.ext.update
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.List
import pribetor.catalog.ui.common.changecount.ChangeCountPopup
import pribetor.main.ui.state.BottomBarPage

/**
 * Acts as the click listener for the cart list and as CartVC, the callback object handed to the
 * view model in onViewCreated.
 */
class CartFragment : VMFragment<CartVM, FragmentCartBinding>(FragmentCartBinding::inflate),
    ProductsAdapter.ItemClickListener, CartVC {

    /**
     * Latest state from the view model subscription; null until the first emission.
     */
    var state: CartState? = null
    var allProducts: List<Product>? = null
    /**
     * Null means no screen view has been reported since the last resume, so the first Loaded state
     * always reports one; onPause resets it to null.
     */
    private var lastIsEmpty: Boolean? = null

    override fun initViewModel(): CartVM = ViewModelProviders.of(this)[CartVM::class.java]

    /**
     * The cart list uses the default style with editable offers, and this fragment handles its
     * clicks.
     */
    private val cartProductsAdapter by lazy { ProductsAdapter(this, isEditable = true) }
    /**
     * Uses its own listener, which records extra analytics before delegating to this fragment's
     * handlers.
     */
    private val recommendedProductsAdapter by lazy {
        ProductsAdapter(
            recommendedProductsItemClickListener, ProductsAdapter.Style.HORIZONTAL, false,
        )
    }
    var location: PribeTorLocation? = null
    /**
     * Index of the carousel page in view, updated both by user paging and by
     * scrollNextRecommendedProduct.
     */
    private var currentRecommendProductPage = 0

    /**
     * Subscription to view model states, created in onResume and cancelled in onPause; the !! in
     * onPause relies on that pairing.
     */
    private var task: Cancelable? = null
    var loadDataTask: Cancelable? = null
    var loadPersonalOfferTask: Cancelable? = null
    var personalOfferBlockView: View? = null
    var cartPersonalOffer: PersonalOffer? = null

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.trackViewShopCart()

        // The view model and its auto-scroll observer both follow this fragment's lifecycle.
        viewModel.setViewCallback(this)
        lifecycle.addObserver(viewModel.autoScrollLifecycleObserver)
        lifecycle.addObserver(viewModel)

        binding.emptyLayout.btnGoToShopping.setClick {
            MainActivity.instance?.goToPage(BottomBarPage.Catalog)
        }

        binding.btnCheckout.setClick {
            AnalyticsManager.trackTapBeginCheckout(provideAnalyticsScreen(), provideAnalyticsScreenType())
            AnalyticsManager.trackClickOnToOrder()
            activity?.startCheckoutActivityForResult()
        }

        binding.btnClearCart.setClick {
            confirmClearCart()
        }

        binding.rvCart.addDividerDecoration()
            .addAdapter(cartProductsAdapter)
        // Swiping a row left shows its delete button, which removes the whole row from the cart.
        ItemTouchHelper(DeleteSwipeHelper(requireContext(), binding.rvCart) { position ->
            when (val item = cartProductsAdapter.currentList.getOrNull(position)) {
                is ProductDH -> {
                    // Product rows are set to count zero, while offer and pack rows are passed as
                    // copies whose count is forced to 1.
                    viewModel.applyProductCount(item, 0)
                    trackRemoveFromCart(item.id)
                }
                is PackDH.PromotionalOfferDH -> viewModel.deletePromotionOfferFromCart(item.copy(set = item.set.copy(count = 1)))
                is PackDH.ComboPackDH -> viewModel.deleteComboPackFromCart(item.copy(countInCart = 1))
                else -> {}
            }
        }).attachToRecyclerView(binding.rvCart)

        binding.rvRecommendedProducts
            .addSmoothScrollHorizontalLayoutManager()
            .addPageSnapHelper()
            .addAdapter(recommendedProductsAdapter)
            .attachPageIndicator(binding.scrollPageIndicator)
            .addOnPageChangedListener {
                // Recording the settled page lets auto-scroll continue from where the user left
                // the carousel.
                currentRecommendProductPage = it
            }

        observe(viewModel.recommendedProductsLiveData) {
            // Hides the whole recommended block, heading included, when there is nothing to show.
            if (it.isEmpty()) binding.llRecommendedProductsContainer.visibility = android.view.View.GONE
            else binding.llRecommendedProductsContainer.visibility = android.view.View.VISIBLE
            recommendedProductsAdapter.submitList(it)
        }
        observe(viewModel.cartTotalLiveData) {
            // Any change in the cart total refreshes the cost view.
            updateTotalCostView()
        }
        initPersonalOfferBlock()
    }

    override fun onResume() {
        super.onResume()
        // Shows the shimmer before reloading, and keeps it until the subscription below delivers a
        // Loaded state.
        setIsLoading(true)
        updateData()
        applyStickyCartPersonalOfferItems()
        // The cart's personal offer is dropped before the block is refreshed and the offer
        // reloaded.
        cartPersonalOffer = null
        personalOfferBlockView?.update()
        updatePersonalOffer()
        // Only the UpdatePersonalOffers result is handled; it refreshes the offer block and the
        // total.
        PersonalOffersActivity.handleResult {
            when (it) {
                PersonalOffersActivity.Result.UpdatePersonalOffers -> {
                    personalOfferBlockView?.update()
                    updateTotalCostView()
                }
            }
        }

        task = viewModel.subscribe { s ->
            this.state = s
            // Only Loaded states act here; any other state is stored in state but changes nothing
            // else.
            when (s) {
                is CartState.Loaded -> {
                    setIsLoading(false)
                    val productsDHs = s.productsDHs
                    updatePersonalOffer()
                    cartProductsAdapter.submitList(productsDHs)
                    val isEmpty = productsDHs.isEmpty()
                    // Example: the first Loaded state after resume with 3 rows finds null != false
                    // and reports the cart screen; later states with rows report nothing; once the
                    // cart empties, true differs from false and the empty-cart screen is reported.
                    if (lastIsEmpty != isEmpty) {
                        lastIsEmpty = isEmpty
                        trackAnalyticsScreenViewWithScreenInitDelayed { screen ->
                            screen(
                                if (isEmpty) AnalyticsManager.Screen2.cartEmptyScreen()
                                else AnalyticsManager.Screen2.cartScreen()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Screen views are reported from the state subscription instead, so that empty and non-empty
     * carts count as different screens.
     */
    override fun isDefaultScreenViewAnalyticsEnabled() = false

    override fun onPause() {
        super.onPause()
        task!!.cancel()
        task = null
        lastIsEmpty = null
        // Example: after a product sheet was opened the flag is consumed and sticky items stay;
        // otherwise they are cleared only when no personal offer cart items remain.
        if (toPreventClearStickyCartPersonalOfferItems) {
            toPreventClearStickyCartPersonalOfferItems = false
        } else if (personalOfferCartItems.count == 0L) {
            clearStickyCartPersonalOfferItems()
        }
    }

    var toShowShimmer = true
    /**
     * Stores the flag, then refreshes the shimmer or empty-state view.
     */
    private fun setIsLoading(isEnabled: Boolean) {
        toShowShimmer = isEnabled
        updateShimmerOrEmptyState()
    }

    /**
     * On Yes, clears the view model cart and both kinds of personal offer items, then refreshes
     * the offer block and the empty state; No closes the dialog and does nothing.
     */
    private fun confirmClearCart() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.cart_clear_message)
            .setPositiveButton(R.string.btn_yes) { _, _ ->
                viewModel.clearCart()
                clearStickyCartPersonalOfferItems()
                clearPersonalOfferCartItems()
                personalOfferBlockView?.update()
                updateShimmerOrEmptyState()
            }
            .setNegativeButton(R.string.btn_no) { _, _ ->
            }
            .show()
    }

    override fun onClickProduct(product: ProductDH) {
        handleClickProduct(product)
    }

    // Set when leaving the screen for a product or offer sheet, so that onPause keeps sticky personal offer items
    var toPreventClearStickyCartPersonalOfferItems = false
    private fun handleClickProduct(product: ProductDH) {
        toPreventClearStickyCartPersonalOfferItems = true
        AnalyticsManager.trackTapCartProduct(provideAnalyticsScreen(), provideAnalyticsScreenType(), product)
        // Analytics gets the product's UK name along with its id.
        AnalyticsManager.trackOpenProductDetails(product.product.nameObj.UK, product.id)
        ProductDetailsBottomSheet.show(
            requireActivity().supportFragmentManager,
            product.id,
            canChangeCount = true,
        )
    }

    /**
     * A plain product also goes through the view model's addPromotionOfferToCart, here the
     * overload taking a ProductDH; the price is sent to analytics as a Double.
     */
    override fun onClickAddToCart(product: ProductDH) {
        viewModel.addPromotionOfferToCart(product)
        trackAddToCart(
            product.id,
            product.price.toDouble(),
        )
    }

    override fun onAddComboPackToCart(comboPack: PackDH.ComboPackDH) {
        viewModel.addComboPackToCart(comboPack)
    }

    override fun onDeleteComboPackFromCart(comboPack: PackDH.ComboPackDH) {
        viewModel.deleteComboPackFromCart(comboPack)
    }

    /**
     * The popup's result is applied as the new absolute count, not added to the current one.
     */
    override fun onClickChangeCountManually(product: ProductDH) {
        requireActivity().asWindowScope.openPopup(
            ChangeCountPopup(
                product = product,
                onResult = { result ->
                    viewModel.applyProductCount(product, result)
                }
            )
        )
    }

    /**
     * One unit is removed through the same view model path used for promotional offers.
     */
    override fun onClickMinusFromCart(product: ProductDH) {
        viewModel.deletePromotionOfferFromCart(product)
        trackRemoveFromCart(product.id)
    }

    /**
     * Opens the offer setup sheet for the tapped set, with count changes enabled, and keeps sticky
     * personal offer items during the trip.
     */
    override fun onClickPromotionalOffer(promoOffer: PackDH.PromotionalOfferDH, set: SetInPromotionOffer) {
        toPreventClearStickyCartPersonalOfferItems = true
        navigate(
            CartFragmentDirections.toPromoOfferSetupSheetFragment(
                promoOffer.origin.offerId,
                set,
                mode = 2,
                toEnableChangeCount = true,
            )
        )
    }

    override fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) {
        viewModel.addPromotionOfferToCart(promoOffer)
    }

    override fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) {
        viewModel.deletePromotionOfferFromCart(promoOffer)
    }

    /**
     * Skips the step while the user drags or the list is still settling. Example: with 4 items on
     * page 3 the index becomes 4, wraps to 0, and the carousel scrolls back to the first item.
     */
    override fun scrollNextRecommendedProduct() {
        if (binding.rvRecommendedProducts.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        currentRecommendProductPage++
        if (currentRecommendProductPage >= recommendedProductsAdapter.itemCount)
            currentRecommendProductPage = 0
        binding.rvRecommendedProducts.smoothScrollToPosition(currentRecommendProductPage)
    }

    /**
     * The limit is appended to the localized message, for example the text followed by 10.
     */
    override fun onCountOfProductHasReachedMaxValueForSale(count: Int) {
        showMessageDialog(
            title = toStr(R.string.title_attention),
            message = "${toStr(R.string.product_max_quantity_to_add_to_cart)} $count",
        )
    }

    /**
     * The group message is fixed and shows no number.
     */
    override fun onCountOfProductInGroupHasReachedMaxValueForSale(productDataHolder: ProductDH) {
        showMessageDialog(
            title = toStr(R.string.title_attention),
            message = toStr(R.string.Product_Grop_Max_quantity_to_add_to_cart),
        )
    }

    /**
     * Opens the pack popup; if it asks to go to auth, the user is logged out and sent to the auth
     * screen.
     */
    override fun onClickComboPack(comboPack: PackDH.ComboPackDH) {
        val activity = requireActivity()
        activity.asWindowScope.openPopup(
            popup = PackPopup(
                packId = comboPack.id,
                goToAuth = {
                    activity.logoutAndGoToAuth()
                }
            )
        )
    }

    /**
     * Cancels pending load tasks and closes the offer block view so that none outlives the
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadDataTask?.cancel()
        loadDataTask = null
        loadPersonalOfferTask?.cancel()
        loadPersonalOfferTask = null
        personalOfferBlockView?.close()
        personalOfferBlockView = null
    }

    /**
     * Both success callbacks are no-ops; the cart refreshes through the state subscription.
     */
    override fun onAddNewProductToCartSuccess() {}

    override fun onRemoveProductFromCartSuccess() {}

    /**
     * Listener for the recommended carousel: it adds analytics and then calls the fragment's
     * handlers.
     */
    private val recommendedProductsItemClickListener = object : ProductsAdapter.ItemClickListener {

        override fun onClickProduct(product: ProductDH) {
            this@CartFragment.onClickProduct(product)
            handleClickProduct(product)
        }

        override fun onClickAddToCart(product: ProductDH) {
            trackAddToCart(
                product.id,
                product.price.toDouble(),
            )
            // Reports a recommended-product basket add only for the first unit: count 0 gives 1 <=
            // 1 and is reported, count 2 gives 3 and is not.
            if (product.count + 1 <= 1) {
                AnalyticsManager.trackAddBasketRecommendedProduct(product.name, product.id)
            }
            this@CartFragment.onClickAddToCart(product)
        }

        override fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) {
            this@CartFragment.onClickAddToCart(promoOffer)
        }

        // Records the removal here, then delegates, and the delegate records it again.
        override fun onClickMinusFromCart(product: ProductDH) {
            trackRemoveFromCart(product.id)
            this@CartFragment.onClickMinusFromCart(product)
        }

        override fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) {
            this@CartFragment.onClickMinusFromCart(promoOffer)
        }

        // Manual count entry, offer taps and offer plus/minus go straight to the fragment's
        // handlers.
        override fun onClickChangeCountManually(product: ProductDH) {
            this@CartFragment.onClickChangeCountManually(product)
        }

        override fun onClickPromotionalOffer(promoOffer: PackDH.PromotionalOfferDH, set: SetInPromotionOffer) {
            this@CartFragment.onClickPromotionalOffer(promoOffer, set)
        }

    }

}
