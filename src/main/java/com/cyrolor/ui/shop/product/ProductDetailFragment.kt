/*
 * Shows one product's details (name, prices, label, image pager, cart count) and a paged carousel
 * of recommended products. The view model is built from the fragment arguments and publishes
 * product and recommendation LiveData, which the render methods draw. Cart buttons and carousel
 * item clicks go back to the view model. The view model calls this fragment through
 * ProductDetailsVC for auto-scroll steps, limit dialogs and cart toasts. Screen-view analytics are
 * sent from the product-name stream instead of the default mechanism, and a companion flag records
 * whether an instance is between onResume and onPause.
 */
package com.cyrolor.ui.shop.product

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentProductDetailBinding
import com.cyrolor.io.analytics.events.trackProductViewed
import com.cyrolor.ui.common.gallery.openGallery
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addOnPageChangedListener
import com.cyrolor.util.addPageSnapHelper
import com.cyrolor.util.addSmoothScrollHorizontalLayoutManager
import com.cyrolor.util.attachPageIndicator
import com.cyrolor.util.gone
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import com.cyrolor.util.observe
import com.cyrolor.util.observeNullableValue
import com.cyrolor.util.withCurrency

/**
 * Acts as the carousel adapter's click listener and as the view callback the view model is given
 * in onViewCreated.
 */
class ProductDetailFragment : VMFragment<ProductDetailsVM, FragmentProductDetailBinding>(FragmentProductDetailBinding::inflate), ProductsAdapter.ItemClickListener, ProductDetailsVC {

    companion object {
        /**
         * Held in the companion, so it is shared by every instance and readable through
         * isResumed() without a fragment reference; onResume sets it and onPause clears it.
         */
        private var isResumed: Boolean = false

        fun isResumed(): Boolean {
            return isResumed
        }
    }

    /**
     * Index of the carousel page, updated by the page-change listener when the user swipes and
     * advanced by scrollNextRecommendedProduct, so auto-scroll continues from the visible page.
     */
    private var currentRecommendProductPage = 0

    /**
     * Lets repeated toolbar taps call goBack only once; onViewCreated resets it so a recreated
     * view handles back again.
     */
    private var isBackClicked = false

    /**
     * Created on first access in onViewCreated and then kept for the fragment instance, so its
     * list is resubmitted rather than rebuilt when the view is recreated.
     */
    private val recommendedProductsAdapter by lazy {
        ProductsAdapter(this, ProductsAdapter.Style.HORIZONTAL, false)
    }

    override fun initViewModel(): ProductDetailsVM {
        // The factory receives the arguments bundle, and the provider is scoped to this fragment,
        // so the same view model is returned across configuration changes.
        val factory = ProductDetailVmFactory(arguments)
        return ViewModelProviders.of(this, factory)[ProductDetailsVM::class.java]
    }

    override fun trackCustomAnalyticsScreenView() {
        // A screen event is sent each time the product name emits; with default tracking turned
        // off below, this is the only screen-view event for this screen.
        viewModel.productNameForAnalytics.observe(viewLifecycleOwner) {
            trackAnalyticsScreenViewWithScreenInitDelayed(
                    body = { delayedScreenCallback ->
                        delayedScreenCallback.invoke(AnalyticsManager.Screen2.productScreen(productName = it))
                    })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this@ProductDetailFragment.isBackClicked = false

        val arguments = requireArguments()
        // The "productId" argument is required: a missing value throws here. It is only used for
        // the product-viewed event.
        val productId = arguments.getString("productId")!!

        // Registered before the observers so the view model can reach this fragment's callbacks as
        // soon as data arrives.
        viewModel.setViewCallback(this)
        lifecycle.addObserver(viewModel.autoScrollLifecycleObserver)

        binding.apply {
            toolbar.setNavigationOnClickListener {
                if (!this@ProductDetailFragment.isBackClicked) {
                    this@ProductDetailFragment.isBackClicked = true
                    goBack()
                }
            }

            btnIncrementProductCount.setOnClickListener {
                viewModel.addProductToCart()
            }

            btnDecrementProductCount.setOnClickListener {
                viewModel.deleteProductFromCart()
            }

            // Snap helper plus page listener make the carousel move one item per page and keep
            // currentRecommendProductPage equal to the page in view.
            rvRecommendedProducts
                .addSmoothScrollHorizontalLayoutManager()
                .addPageSnapHelper()
                .addAdapter(listAdapter = recommendedProductsAdapter)
                .attachPageIndicator(scrollPageIndicator)
                .addOnPageChangedListener { position ->
                    this@ProductDetailFragment.currentRecommendProductPage = position
                }

            viewModel.apply {
                this@ProductDetailFragment.observeNullableValue(productLiveData) { product ->
                    this@ProductDetailFragment.renderProduct(product)
                }

                // Passes only the list, so the Mindbox flag falls back to false and the label is
                // hidden on each list emission; the next observer shows it again when its own
                // value is true.
                this@ProductDetailFragment.observe(recommendedProductsLiveData) { products ->
                    this@ProductDetailFragment.renderRecommendedProducts(products)
                }
                this@ProductDetailFragment.observe(isRecommendedProductsFromMindBoxLiveData) {
                    this@ProductDetailFragment.binding.isMindboxTextImageView.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }

        // Sent on every view creation, so returning from the back stack logs another view.
        trackProductViewed(productId)
    }

    override fun onResume() {
        super.onResume()
        ProductDetailFragment.isResumed = true
    }

    override fun onPause() {
        super.onPause()
        ProductDetailFragment.isResumed = false
    }

    private fun renderProduct(product: ProductDH?) {
        val activity = requireActivity()
        with(binding) {
            // A null product is the loading state: waiting and progress views are shown, content
            // is hidden, and nothing else is touched.
            if (product == null) {
                waitingView.isVisible = true
                progressView.setIsVisible(true)
                successView.isVisible = false
                return
            }

            waitingView.isVisible = false
            successView.isVisible = true

            tvProductName.text = product.name
            tvProductSubTitle.text = product.info
            tvProductSubTitle.isVisible = !product.info.isNullOrEmpty()
            tvProductDescription.text = product.description
            tvProductPrice.text = product.price.withCurrency(requireContext())
            // Tapping an image opens the gallery at that index; the gallery's callback moves this
            // pager to the returned index.
            imagesViewPager.adapter = ImagesAdapter(imagesUrl = product.product.imagesUrls) { position ->
                activity.openGallery(imagesUrls = product.product.imagesUrls, index = position) {
                    imagesViewPager.setCurrentItem(it)
                }
            }
            imagesPageIndicator.attachToPager(imagesViewPager)

            // Plain let runs even when oldPrice is null, so a null or empty formatted string hides
            // the view. Example: price 100 with oldPrice 120 shows 120 struck through, while
            // oldPrice 100 is hidden.
            product.oldPrice?.withCurrency(requireContext()).let tryShowOldPrice@{ oldPrice ->
                if (oldPrice.isNullOrEmpty()) {
                    this.tvProductOldPrice.isVisible = false
                    return@tryShowOldPrice
                }

                // Не отображаем старую цену, если она (очевидно) не изменяется
                if (product.oldPrice == product.price) {
                    this.tvProductOldPrice.isVisible = false
                    return@tryShowOldPrice
                }

                this.tvProductOldPrice.text = oldPrice
                this.tvProductOldPrice.isVisible = true
                this.tvProductOldPrice.strikeThru()
            }

            /**
             * Показываем или скрываем "этикетку" (+y% к скидке, например).
             */
            renderLabel(product)

            // A count of zero or less hides both the number and the minus button, so decrement is
            // offered only once the product is in the cart.
            if (product.count > 0) {
                this.tvProductCount.show()
                this.tvProductCount.text = product.count.toString()
                this.btnDecrementProductCount.show()
            } else {
                this.tvProductCount.gone()
                this.btnDecrementProductCount.gone()
            }

            this.tvProductLabelSpecialPrice.isVisible = product.specialPriceAvailable
            if (product.specialPriceAvailable) {
                // A rotation of 0 is taken to mean "not rotated yet", so a random whole angle from
                // -10 to 10 degrees is chosen once; if 0 is picked, the next render picks again.
                if (this.tvProductLabelSpecialPrice.rotation == 0f) {
                    this.tvProductLabelSpecialPrice.rotation = (-10..10).random().toFloat()
                }
            }
        }
    }

    private fun renderRecommendedProducts(
            products: List<ProductDH>,
            isRecommendedProductsFromMindBox: Boolean = false
    ) {
        // An empty list hides the title, carousel and indicator together.
        val isEmpty = products.isEmpty()
        this.binding.tvRecommendedProductsTitle.isVisible = !isEmpty
        // With the default argument this hides the Mindbox label; the separate observer in
        // onViewCreated sets it from its own LiveData.
        this.binding.isMindboxTextImageView.isVisible = isRecommendedProductsFromMindBox
        this.binding.rvRecommendedProducts.isVisible = !isEmpty
        this.binding.scrollPageIndicator.isVisible = !isEmpty
        this.recommendedProductsAdapter.submitList(products)
    }

    private fun renderLabel(data: ProductDH) {
        val label = data.label

        with(binding) {
            // The label stays hidden whenever the product reports equal prices, even if a label
            // exists.
            if (label != null && !data.isPricesAreEquals) {

                this.tvProductLabel.show()
                this.tvProductLabel.setText(label.labelText)
                this.tvProductLabel.setBackgroundResource(label.labelBackground)

                // Поворачиваем этикетку только при первом отображении
                if (this.tvProductLabel.rotation == 0f) {
                    this.tvProductLabel.rotation = label.labelAngle
                }
            } else {
                this.tvProductLabel.gone()
            }
        }
    }

    override fun goBack() {
        closeScreen()
    }

    override fun onClickAddToCart(product: ProductDH) {
        viewModel.addPromotionOfferToCart(product)
    }

    override fun onClickMinusFromCart(product: ProductDH) {
        viewModel.deletePromotionOfferFromCart(product)
    }

    override fun onClickChangeCountManually(product: ProductDH) {
    }

    override fun scrollNextRecommendedProduct() {
        // A value of 0 is RecyclerView's idle state; auto-scroll skips the step while the user
        // drags or a scroll is settling, so it never fights a gesture.
        val scrollState = binding.rvRecommendedProducts.scrollState
        val IDLE_SCROLL_STATE = 0
        if (scrollState != IDLE_SCROLL_STATE) {
            return
        }

        // Если следующей страницы нет, то переходим на самое начало
        val youAtEndOfRecyclerView =
            ++currentRecommendProductPage >= recommendedProductsAdapter.itemCount
        if (youAtEndOfRecyclerView) {
            currentRecommendProductPage = 0 // going to first page
        }

        this.binding.rvRecommendedProducts.smoothScrollToPosition(currentRecommendProductPage)
    }

    override fun onCountOfProductHasReachedMaxValueForSale(count: Int) {
        // The limit is appended after the localized text, separated by a space.
        showMessageDialog(
            title = toStr(R.string.title_attention),
            message = toStr(R.string.product_max_quantity_to_add_to_cart) + " ${count}",
        )
    }

    override fun onCountOfProductInGroupHasReachedMaxValueForSale(productDataHolder: ProductDH) {
        showMessageDialog(
            title = toStr(R.string.title_attention),
            message = toStr(R.string.Product_Grop_Max_quantity_to_add_to_cart)
        )
    }

    override fun onAddNewProductToCartSuccess() {
        // Toast styles differ for add and remove so the two outcomes look different.
        renderMessage(R.string.Product_add_to_card, MessageStyle.TOAST_SUCCESS)
    }

    override fun onRemoveProductFromCartSuccess() {
        renderMessage(R.string.Product_removed_from_card, MessageStyle.TOAST_REMOVE_FROM_BASKET)
    }

    /**
     * Отключаем дублирование события показа экрана. [trackCustomAnalyticsScreenView] отправляет событие.
     */
    override fun isDefaultScreenViewAnalyticsEnabled(): Boolean = false
}
