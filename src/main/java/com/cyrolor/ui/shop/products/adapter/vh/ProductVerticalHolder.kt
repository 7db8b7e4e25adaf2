/*
 * Fills the vertical product layout with one product's data and sends taps on the row and its
 * buttons to the adapter's ItemClickListener. Fonts for the description and price are set once
 * when the holder is built, from the shared defaults. Each render call then rewires the click
 * handlers for the given product and runs the render steps, each of which sets its views for both
 * the shown and hidden case. The holder keeps the image load started by its last render so the
 * next render can cancel it before starting a new one.
 */
package com.cyrolor.ui.shop.products.adapter.vh

import androidx.core.view.isVisible
import com.cyrolor.R
import com.cyrolor.databinding.ItemProductVerticalBinding
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.gone
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.strikeThru
import com.cyrolor.util.withCurrency
import ic.android.ui.view.image.ext.setImageFromUrl
import ic.design.task.Task
import ic.graphics.color.Color
import ic.gui.font.AndroidFont
import ic.gui.font.Font

class ProductVerticalHolder(
	private val binding: ItemProductVerticalBinding,
	val itemClickListener: ProductsAdapter.ItemClickListener,
) : BaseProductVH(binding) {

	/**
	 * Null until the first render; afterwards always the load started by the most recent render.
	 */
	private var loadImageTask: Task? = null

	/**
	 * With no default font, a null typeface makes the TextView use the platform default. Otherwise
	 * the font's Android typeface and style modifier are applied, and the bold default goes to the
	 * price in the same way.
	 */
	init {
		val descriptionFont = Font.default
		if (descriptionFont == null) {
			binding.innerLayout.tvProductDescription.typeface = null
		}
		else {
			// The cast gives access to androidTypeface and modifier; it throws if the default font
			// is of another type.
			descriptionFont as AndroidFont
			binding.innerLayout.tvProductDescription.setTypeface(descriptionFont.androidTypeface, descriptionFont.modifier)
		}
		val priceFont = Font.defaultBold
		if (priceFont == null) {
			binding.innerLayout.tvProductPrice.typeface = null
		}
		else {
			priceFont as AndroidFont
			binding.innerLayout.tvProductPrice.setTypeface(priceFont.androidTypeface, priceFont.modifier)
		}
	}

	override fun render(data: IProductDH) {
		data as ProductDH
		// A tap anywhere on the row opens the product, while the inner buttons keep their own cart
		// handlers.
		itemView.setClick { itemClickListener.onClickProduct(data) }
		binding.innerLayout.btnAddToCart.setClick { itemClickListener.onClickAddToCart(data) }
		binding.innerLayout.tvProductCount.setClick {
			if (data.canChangeCountManually) itemClickListener.onClickChangeCountManually(data)
		}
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
		// Cancelling first keeps a slower load started for the previously bound product from
		// finishing into this image view after the new one.
		loadImageTask?.cancel()
		loadImageTask = binding.innerLayout.ivProductImage.setImageFromUrl(data.image)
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
		// With a null oldPrice, or prices marked equal, the struck-through old price stays hidden;
		// only a differing, non-empty old price is shown.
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
		// For example, a non-static count of 0 shows only the add button, and a count of 2 shows
		// the stepper reading "2". A static count replaces the stepper with plain text.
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
		// The label is hidden whenever the prices are equal, even if the product has a label.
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
		// Editable counts get the outlined background and dark text. Fixed counts clear the
		// background and use white, so each render overwrites the previous style.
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
