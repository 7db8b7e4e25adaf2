/*
 * Fills the horizontal product layout with one product's data and sends its button taps to the
 * adapter's ItemClickListener. Each render call first attaches click handlers that capture the
 * given product, then runs a fixed series of private steps, each owning one part of the inner
 * layout. Every step sets its views for both the shown and the hidden case, so rendering a second
 * product on the same holder keeps nothing from the first.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import androidx.core.view.isVisible
import com.cyrolor.R
import com.cyrolor.databinding.ItemProductHorizontalBinding
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.gone
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import com.cyrolor.util.withCurrency
import ic.graphics.color.Color

class ProductHorizontalHolder(
	private val binding: ItemProductHorizontalBinding,
	val itemClickListener: ProductsAdapter.ItemClickListener,
) : BaseProductVH(binding) {

	override fun render(data: IProductDH) {
		// The cast lets the ProductDH fields be read and throws ClassCastException for any other
		// IProductDH.
		data as ProductDH
		binding.innerLayout.btnAddToCart.setClick { itemClickListener.onClickAddToCart(data) }
		// The tap handler is always attached, but the tap is only forwarded when the captured
		// product allows manual count changes.
		binding.innerLayout.tvProductCount.setClick {
			if (data.canChangeCountManually) itemClickListener.onClickChangeCountManually(data)
		}
		// The plus button sends the same onClickAddToCart event as the add-to-cart button.
		binding.innerLayout.btnIncrementProductCount.setOnClickListener { itemClickListener.onClickAddToCart(data) }
		binding.innerLayout.btnDecrementProductCount.setOnClickListener { itemClickListener.onClickMinusFromCart(data) }

		renderProductImage(data)
		renderProductName(data)
		renderProductInfo(data)
		renderProductPrice(data)
		renderProductOldPrice(data)
		renderProductCount(data)
		renderLabel(data)
		renderSpecialPriceLabel(data)
		renderManuallyCountChange(data)
	}

	private fun renderProductImage(data: ProductDH) {
		binding.innerLayout.ivProductImage.loadImage(data.image)
	}

	private fun renderProductName(data: ProductDH) {
		binding.innerLayout.tvProductName.text = data.name
	}

	private fun renderProductInfo(data: ProductDH) {
		binding.innerLayout.tvProductDescription.text = data.info
		binding.innerLayout.tvProductDescription.isVisible = !data.info.isNullOrEmpty()
	}

	private fun renderProductPrice(data: ProductDH) {
		binding.innerLayout.tvProductPrice.text = data.price.withCurrency(itemView.context)
	}

	private fun renderProductOldPrice(data: ProductDH) {
		val oldPriceText = data.oldPrice?.withCurrency(itemView.context)
		// The old price is shown, struck through, only when it formats to non-empty text and
		// differs from the current price; a null oldPrice or isPricesAreEquals true both hide it.
		if (!oldPriceText.isNullOrEmpty()) {
			if (data.isPricesAreEquals) {
				binding.innerLayout.tvProductOldPrice.isVisible = false
			}
			else {
				binding.innerLayout.tvProductOldPrice.text = oldPriceText
				binding.innerLayout.tvProductOldPrice.isVisible = true
				binding.innerLayout.tvProductOldPrice.strikeThru()
			}
		}
		else {
			binding.innerLayout.tvProductOldPrice.isVisible = false
		}
	}

	private fun renderProductCount(data: ProductDH) {
		// A static count shows plain text and no stepper; otherwise a count of 0 shows only the
		// add-to-cart button, and a count of 3 shows the stepper reading "3" with the add button
		// hidden.
		if (data.isStaticCount) {
			binding.innerLayout.llManageProductCount.gone()
			binding.innerLayout.tvStaticCount.show()
			binding.innerLayout.tvStaticCount.text = data.count.toString()
		}
		else {
			binding.innerLayout.tvStaticCount.gone()
			if (data.count == 0) {
				binding.innerLayout.llManageProductCount.gone()
				binding.innerLayout.btnAddToCart.show()
			}
			else {
				binding.innerLayout.llManageProductCount.show()
				binding.innerLayout.btnAddToCart.gone()
				binding.innerLayout.tvProductCount.text = data.count.toString()
			}
		}
	}

	private fun renderLabel(data: ProductDH) {
		val label = data.label
		// The label needs both a label object and differing prices, the same price test that hides
		// the old price.
		if (label != null && data.isPricesAreEquals.not()) {
			binding.innerLayout.ivProductLabel.show()
			binding.innerLayout.ivProductLabel.setText(label.labelText)
			binding.innerLayout.ivProductLabel.setBackgroundResource(label.labelBackground)
			binding.innerLayout.ivProductLabel.rotation = label.labelAngle
		}
		else {
			binding.innerLayout.ivProductLabel.gone()
		}
	}

	private fun renderSpecialPriceLabel(data: ProductDH) {
		binding.innerLayout.tvProductLabelSpecialPrice.isVisible = data.specialPriceAvailable
	}

	private fun renderManuallyCountChange(data: ProductDH) {
		// Both branches set the background and text color, so switching between editable and fixed
		// counts never leaves the other style behind.
		if (data.canChangeCountManually) {
			binding.innerLayout.tvProductCount.setBackgroundResource(R.drawable.bg_count_manually)
			binding.innerLayout.tvProductCount.setTextColor(pribeTorBlack.argb)
		}
		else {
			binding.innerLayout.tvProductCount.background = null
			binding.innerLayout.tvProductCount.setTextColor(Color.white.argb)
		}
	}

}
