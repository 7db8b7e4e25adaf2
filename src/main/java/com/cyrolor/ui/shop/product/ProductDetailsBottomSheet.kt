/*
 * Shows one product in a bottom sheet and lets the user change its cart count through a view
 * model. The companion show sets the price override and callbacks as fields, puts the product id
 * and count flag into arguments, and then shows the sheet. The view model factory reads both the
 * fields and the arguments when viewModel() is first called. onViewCreated wires the buttons to
 * the view model, observes its product data, renders each non-null value into the price, label,
 * count and text views, and then calls open(). Dismissing the sheet runs the onClose callback.
 */
package com.cyrolor.ui.shop.product

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.base.MessageCallback
import com.cyrolor.base.MessageStyle
import com.cyrolor.databinding.DialogProductDetailsBinding
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.observeNullableValue
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import com.cyrolor.util.withCurrency

import ic.android.system.screenDensityFactor
import ic.android.util.bundle.Bundle as bundle
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class ProductDetailsBottomSheet :
    BaseBottomSheetDialogFragment<DialogProductDetailsBinding>(
        DialogProductDetailsBinding::inflate
    ) {

    /**
     * Created on the first viewModel() call, not at construction, so the factory reads
     * initialCount and the two callbacks as they are at that moment. The product id comes from the
     * arguments, and its !! throws if the arguments lack it.
     */
    private val viewModel: Val<ProductDetailsVM> = object : CachedVal<ProductDetailsVM>() {
        // Kept in the sheet's view model store, which clears it when the sheet is destroyed.
        override fun initValue(): ProductDetailsVM = ViewModelProviders.of(this@ProductDetailsBottomSheet, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductDetailsVM(
                productId = requireArguments().getString(KEY_PRODUCT_ID)!!,
                initialCount = initialCount,
                incrementOrThrow = incrementOrThrow,
                onDecrement = onDecrement
            ) as T
        })[ProductDetailsVM::class.java]
    }

    /**
     * When set, replaces the product's own price in the price text and in the old-price
     * comparison.
     */
    var modifiedPrice: Double? = null

    /**
     * Passed to the view model once, when it is created, so reassigning this field or the
     * callbacks below after that has no effect on it.
     */
    var initialCount: Int? = null
    var incrementOrThrow: (() -> Unit)? = null
    var onDecrement: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // A missing key becomes null, so the !! throws instead of defaulting to false. The show
        // function always sets this key.
        val canChangeCount = requireArguments().let {
            if (it.containsKey(KEY_CAN_CHANGE_COUNT)) it.getBoolean(KEY_CAN_CHANGE_COUNT) else null
        }!!
        
        // Assigned on each view creation. The warning appears only if the hosting activity
        // implements MessageCallback.
        viewModel().onGroupCountExceeded = {
            (activity as? MessageCallback)?.renderMessage(
                message = getString(R.string.Product_Grop_Max_quantity_to_add_to_cart),
                style = MessageStyle.TOAST_WARNING
            )
        }
        
        binding.apply {
            btnIncrementProductCount.setOnClickListener {
                viewModel().addProductToCart()
            }
            btnDecrementProductCount.setOnClickListener {
                viewModel().deleteProductFromCart()
            }
        }

        // Null values are ignored, which leaves the last rendered product on screen.
        observeNullableValue(viewModel().productLiveData) { productDH ->
            productDH?.let { data ->
                renderProduct(data)
            }
        }
        viewModel().open()
        
        // Reserves 84 dp below the scroll view while the buttons container is visible. With a
        // density factor of 2.0, that is 168 px. With the buttons hidden, the margin is 0.
        if (canChangeCount) {
            binding.scrollView.apply {
                val bottom = (84 * screenDensityFactor).toInt()
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.bottomMargin = bottom
                    // Reassigning layoutParams makes the view apply the changed margin.
                    layoutParams = it
                }
            }
            binding.buttonsContainer.visibility = View.VISIBLE
        } else {
            binding.scrollView.apply {
                val bottom = (0 * screenDensityFactor).toInt()
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.bottomMargin = bottom
                    layoutParams = it
                }
            }
            binding.buttonsContainer.visibility = View.GONE
        }
    }

    private fun renderProduct(data: ProductDH) {
        renderPrice(data)

        binding.ivProductImage.loadImage(data.image)
        binding.tvProductName.text = data.name

        binding.tvProductSubTitle.apply {
            text = data.info
            visibility = if (data.info.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        binding.tvProductDescription.text = data.description

        // A count of zero or less hides both the count and the decrement button, so only
        // incrementing is offered.
        if (data.count > 0) {
            binding.tvProductCount.show()
            binding.tvProductCount.text = data.count.toString()
            binding.btnDecrementProductCount.show()
        } else {
            binding.tvProductCount.gone()
            binding.btnDecrementProductCount.gone()
        }

        renderLabel(data)

        binding.tvProductLabelSpecialPrice.apply {
            visibility = if (data.specialPriceAvailable) View.VISIBLE else View.GONE
        }
        // The rotation is picked once, as a random whole angle from -10 to 10 degrees, and kept on
        // later renders. A roll of 0 leaves the condition true, so the angle is rolled again on
        // the next render.
        if (data.specialPriceAvailable &&
            binding.tvProductLabelSpecialPrice.rotation == 0f
        ) {
            binding.tvProductLabelSpecialPrice.rotation = (-10..10).random().toFloat()
        }
    }

    private fun renderLabel(data: ProductDH) {
        // The label shows only when it is present and the prices differ. Its angle is applied
        // once, while the view's rotation is still 0.
        data.label?.let { label ->
            if (!data.isPricesAreEquals) {
                binding.ivProductLabel.apply {
                    show()
                    setText(label.labelText)
                    setBackgroundResource(label.labelBackground)
                    if (rotation == 0f)
                        rotation = label.labelAngle
                }
            } else {
                binding.ivProductLabel.gone()
            }
        } ?: binding.ivProductLabel.gone()
    }

    private fun renderPrice(data: ProductDH) {
        renderProductPrice(data)
    }

    private fun renderProductPrice(data: ProductDH) {
        // With modifiedPrice 9.5 and oldPrice 12, this shows 9.5 and a struck-through 12. With
        // oldPrice 9.5, a null oldPrice, or an empty formatted old price, the old price is hidden.
        modifiedPrice?.let { modifiedPrice ->
            binding.tvProductPrice.text = modifiedPrice.withCurrency(requireContext())
            data.oldPrice?.withCurrency(requireContext())
                ?.takeIf { it.isNotEmpty() }
                ?.let { oldPrice ->
                    if (data.oldPrice.toDouble() != modifiedPrice) {
                        binding.tvProductOldPrice.text = oldPrice
                        binding.tvProductOldPrice.visibility = View.VISIBLE
                        binding.tvProductOldPrice.strikeThru()
                    } else {
                        binding.tvProductOldPrice.visibility = View.GONE
                    }
                } ?: run { binding.tvProductOldPrice.visibility = View.GONE }

        } ?: run {
            // Without an override, the old price is compared with the product's own price
            // directly, not converted to Double.
            binding.tvProductPrice.text = data.price.withCurrency(requireContext())
            data.oldPrice?.withCurrency(requireContext())
                ?.takeIf { it.isNotEmpty() }
                ?.let { oldPrice ->
                    if (data.oldPrice != data.price) {
                        binding.tvProductOldPrice.text = oldPrice
                        binding.tvProductOldPrice.visibility = View.VISIBLE
                        binding.tvProductOldPrice.strikeThru()
                    } else {
                        binding.tvProductOldPrice.visibility = View.GONE
                    }
                } ?: run { binding.tvProductOldPrice.visibility = View.GONE }
        }
    }

    /**
     * onClose runs after the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose?.invoke()
    }


    companion object {

        private const val KEY_PRODUCT_ID = "productId"
        private const val KEY_CAN_CHANGE_COUNT = "canChangeCount"

        /**
         * The fields are set before show, so the view model factory can read them on first use.
         * Only the product id and canChangeCount go into the arguments bundle.
         */
        fun show(
            fragmentManager: FragmentManager,
            productId: String,
            canChangeCount: Boolean,
            modifiedPrice: Double? = null,
            initialCount: Int? = null,
            incrementOrThrow: (() -> Unit)? = null,
            onDecrement: (() -> Unit)? = null,
            onClose: (() -> Unit)? = null
        ) {
            ProductDetailsBottomSheet().apply {
                this.modifiedPrice = modifiedPrice
                this.initialCount = initialCount
                this.incrementOrThrow = incrementOrThrow
                this.onDecrement = onDecrement
                this.onClose = onClose
                arguments = bundle(
                    KEY_PRODUCT_ID to productId,
                    KEY_CAN_CHANGE_COUNT to canChangeCount,
                )
                show(
                    fragmentManager,
                    Constants.Dialogs.TAG_PRODUCT_DETAILS_BOTTOM_SHEET
                )
            }
        }
    }

}
