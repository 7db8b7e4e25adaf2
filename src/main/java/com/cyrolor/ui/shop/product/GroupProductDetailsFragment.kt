/*
 * Shows a product's details screen with group-discount radio buttons, a cart counter and an
 * auto-scrolling carousel of recommended products. The fragment builds its ProductDetailsVM from
 * its arguments, registers itself as the view callback, and observes the product and
 * recommended-products live data. Every product update goes through renderProduct, which redraws
 * the count, the discount buttons and the price. Cart actions from the buttons and the adapter go
 * to the view model, which calls back through the ProductDetailsVC methods to redraw, scroll, show
 * dialogs or close the screen.
 */
package com.cyrolor.ui.shop.product

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.VMFragment
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.databinding.FragmentGroupProductDetailsBinding
import com.cyrolor.ui.convertGroupProductPricesToPercent
import com.cyrolor.ui.createDiscountRadioButton
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addOnPageChangedListener
import com.cyrolor.util.addPageSnapHelper
import com.cyrolor.util.addSmoothScrollHorizontalLayoutManager
import com.cyrolor.util.attachPageIndicator
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.observe
import com.cyrolor.util.observeNullableValue
import com.cyrolor.util.reNotify
import com.cyrolor.util.show
import com.cyrolor.util.withCurrency
import java.math.BigDecimal
import java.math.RoundingMode

class GroupProductDetailsFragment :
        VMFragment<ProductDetailsVM, FragmentGroupProductDetailsBinding>(
                FragmentGroupProductDetailsBinding::inflate
        ),
        ProductsAdapter.ItemClickListener, ProductDetailsVC {

   /**
    * Created lazily on first use in onViewCreated. This fragment is its click listener, so
    * carousel clicks reach the overrides below.
    */
   private val recommendedProductsAdapter by lazy { ProductsAdapter(this, ProductsAdapter.Style.HORIZONTAL, false) }
    /**
     * Page index of the recommended carousel. The page-change listener writes it, and
     * scrollNextRecommendedProduct advances and wraps it.
     */
    private var currentRecommendProductPage = 0
    private var screenClosed = false

    override fun trackCustomAnalyticsScreenView() {
        // The screen view is tracked only once a product name is emitted, and again on each later
        // emission. This pairs with isDefaultScreenViewAnalyticsEnabled returning false.
        viewModel.productNameForAnalytics.observe(viewLifecycleOwner) { productName ->
            trackAnalyticsScreenViewWithScreenInitDelayed {
                it(AnalyticsManager.Screen2.productScreen(productName))
            }
        }
    }

    override fun isDefaultScreenViewAnalyticsEnabled() = false

    /**
     * Carousel group items are added through the view model's group-discount path, while plain add
     * and minus clicks use the promotion-offer methods.
     */
    override fun onClickGroupProductAddToCart(product: ProductDH) {
        viewModel.applyGroupDiscountAndAddToCart(product)
    }

    override fun onClickProduct(product: ProductDH) {
    }

    override fun onClickAddToCart(product: ProductDH) {
        viewModel.addPromotionOfferToCart(product)
    }

    override fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) {

    }

    override fun onClickChangeCountManually(product: ProductDH) {
    }

    override fun onClickMinusFromCart(product: ProductDH) {
        viewModel.deletePromotionOfferFromCart(product)
    }

    override fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) {

    }

    override fun onClickPromotionalOffer(promoOffer: PackDH.PromotionalOfferDH, set: SetInPromotionOffer) {
    }

    /**
     * The discount is the percent computed in renderGroupSalesRadioButtons, and the index is that
     * button's position among the price ranges.
     */
    override fun onGroupDiscountChosen(productDataHolder: ProductDH, discount: Int, indexOfDiscountRadioButton: Int) {
        viewModel.applyGroupDiscountAndSetToCart(productDataHolder, discount, indexOfDiscountRadioButton)
    }

    override fun initViewModel(): ProductDetailsVM {
        // The factory receives the fragment arguments, so the view model is built from whatever
        // was passed when the screen opened.
        return ViewModelProviders.of(this, ProductDetailVmFactory(arguments))
                .get(ProductDetailsVM::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model can only call back into this fragment after this registration. The
        // lifecycle observer then follows the fragment's lifecycle.
        viewModel.setViewCallback(this)
        lifecycle.addObserver(viewModel.autoScrollLifecycleObserver)

        binding.apply {
            toolbar.setNavigationOnClickListener { closeScreen() }
            btnIncrementProductCount.setOnClickListener { viewModel.addProductToCart() }
            btnDecrementProductCount.setOnClickListener { viewModel.deleteProductFromCart() }

            // The carousel is a horizontal list that snaps to one page. Its page indicator and
            // page listener keep currentRecommendProductPage in step with manual swipes.
            rvRecommendedProducts
                    .addSmoothScrollHorizontalLayoutManager()
                    .addPageSnapHelper()
                    .addAdapter(recommendedProductsAdapter)
                    .attachPageIndicator(scrollPageIndicator)
                    .addOnPageChangedListener { currentRecommendProductPage = it }

            viewModel.apply {
                // A null product emission is ignored, so the screen keeps the last product it
                // rendered.
                this@GroupProductDetailsFragment.observeNullableValue(productLiveData) { product -> product?.let { renderProduct(binding, it) } }
                this@GroupProductDetailsFragment.observe(recommendedProductsLiveData) { recommendedProducts ->
                    renderRecommendedProducts(binding, recommendedProducts)
                }
            }
        }

    }

    private fun renderProduct(binding: FragmentGroupProductDetailsBinding, product: ProductDH) {
        binding.apply {
            ivProductImage.loadImage(product.image)
            tvProductName.text = product.name
            tvProductSubTitle.text = product.info
            tvProductSubTitle.isVisible = product.info?.isNotEmpty() == true
            tvProductDescription.text = product.description

            // A count of zero hides the counter and the decrement button and clears any checked
            // discount button.
            if (product.count > 0) {
                tvProductCount.show()
                tvProductCount.text = product.count.toString()
                btnDecrementProductCount.show()
            } else {
                tvProductCount.gone()
                btnDecrementProductCount.gone()
                discountsRadioGroup.clearCheck()
            }

            renderGroupDiscountsRb(this, product)
            renderPrice(this, product)
        }
    }


    override fun renderGroupPrice(product: ProductDH) {
        renderPrice(binding, product)
        renderGroupDiscountsRb(binding, product)
    }

    private fun renderPrice(binding: FragmentGroupProductDetailsBinding, product: ProductDH) {
        // If the product has no group price per range, the plain BigDecimal price is shown.
        // Otherwise the group price for a whole sale unit is shown.
        when (product.groupPriceRange?.pricePerRange) {
            null -> renderProductPrice(binding, product.price)
            else -> renderGroupPrice(binding, getPriceForGroupSale(product))
        }
    }

    // Group price per range, multiplied by the pack size when the product is sold in packs
    private fun getPriceForGroupSale(data: ProductDH):Double {
        // The not-null check makes the `!!` safe, and toInt drops any fraction. For example,
        // pricePerRange 2.5 with soldInPack true and quantityInPack 6 gives 15.0, and a product
        // not sold in packs uses 1.
        val quantityInSale = if (data.product?.quantityInPack != null && data.product?.soldInPack == true) data.product.quantityInPack!!.toInt() else 1
        return data.groupPriceRange?.pricePerRange!! * quantityInSale
    }

    private fun renderGroupPrice(binding: FragmentGroupProductDetailsBinding, price: Double) {
        // BigDecimal(double) keeps the exact binary value, so 1.005 is stored as 1.00499… and
        // becomes 1.00. A value of 15.0 becomes 15.00.
        val priceDecimal = BigDecimal(price).setScale(2, RoundingMode.HALF_DOWN)
        binding.tvProductPrice.text = priceDecimal.withCurrency(requireContext())
    }

    private fun renderProductPrice(binding: FragmentGroupProductDetailsBinding, price: BigDecimal) {
        binding.tvProductPrice.text = price.withCurrency(requireContext())
    }

    private fun renderGroupDiscountsRb(
            binding: FragmentGroupProductDetailsBinding,
            productDataHolder: ProductDH
    ) {
        with(binding) {
            // The old buttons are removed first. Without this, each render would append another
            // set of buttons.
            discountsRadioGroup.removeAllViews()
            renderGroupSalesRadioButtons(binding, productDataHolder)

            // An index of -1 means no discount is chosen, so any checked button is cleared.
            if (productDataHolder.indexOfDiscountRadioButton == -1) {
                discountsRadioGroup.clearCheck()
            }
        }
    }

    private fun renderGroupSalesRadioButtons(
            binding: FragmentGroupProductDetailsBinding,
            productDataHolder: ProductDH
    ) {
        // At most the first four price ranges get a button. Each button's click passes its own
        // index to the percent conversion and to onGroupDiscountChosen.
        productDataHolder.groupSale?.priceRanges?.take(4)?.forEachIndexed { i, _ ->
            val rb = createDiscountRadioButton(
                    onRbClick = {
                        onGroupDiscountChosen(
                                productDataHolder,
                                productDataHolder.convertGroupProductPricesToPercent(i),
                                i
                        )
                    },
                    rbIndex = i,
                    context = requireContext(),
                    productDataHolder = productDataHolder
            )
            binding.discountsRadioGroup.addView(rb)
        }
    }

    private fun renderRecommendedProducts(
            binding: FragmentGroupProductDetailsBinding,
            products: List<ProductDH>
    ) {
        // An empty list hides the title, the list and the indicator. The empty list is still
        // submitted, so old items are cleared.
        val isNotEmpty = products.isNotEmpty()
        binding.tvRecommendedProductsTitle.isVisible = isNotEmpty
        binding.rvRecommendedProducts.isVisible = isNotEmpty
        binding.scrollPageIndicator.isVisible = isNotEmpty
        recommendedProductsAdapter.submitList(products)
    }

    override fun scrollNextRecommendedProduct() {
        // Auto-scroll is skipped while the user is dragging or the list is still settling.
        if (binding.rvRecommendedProducts.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        // The page wraps to the start. With 3 items, page 2 becomes 3, and since 3 >= 3 it goes
        // back to 0. With no items, the page also resets to 0.
        if (++currentRecommendProductPage >= recommendedProductsAdapter.itemCount) {
            currentRecommendProductPage = 0
        }
        binding.rvRecommendedProducts.smoothScrollToPosition(currentRecommendProductPage)
    }

    override fun updateProductViewInFragment(productDataHolder: ProductDH) {
        renderProduct(binding, productDataHolder)
    }

    override fun goBack() {
        closeScreen()
    }

    override fun onCountOfProductHasReachedMaxValueForSale(count: Int) {
        // The maximum count is appended after the message text, separated by a space.
        showMessageDialog(
                toStr(R.string.title_attention),
                toStr(R.string.product_max_quantity_to_add_to_cart) + " $count"
        )
    }

    override fun onCountOfProductInGroupHasReachedMaxValueForSale(productDataHolder: ProductDH) {
        // The product live data notifies its observers again, so renderProduct redraws the screen
        // from the view model's current product before the dialog opens.
        viewModel.productLiveData.reNotify()

        showMessageDialog(
                toStr(R.string.title_attention),
                toStr(R.string.Product_Grop_Max_quantity_to_add_to_cart)
        )
    }

    override fun onAddNewProductToCartSuccess() {
        renderMessage(R.string.Product_add_to_card, MessageStyle.TOAST_SUCCESS)
    }

    override fun onRemoveProductFromCartSuccess() {
        renderMessage(R.string.Product_removed_from_card, MessageStyle.TOAST_REMOVE_FROM_BASKET)
    }
}
