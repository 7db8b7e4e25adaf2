/*
 * Product view model for read-only display: passes every field unchanged to
 * ProductViewModel.NonEditable and makes onClick an empty override, so clicks do nothing.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.model.product.ProductLabel
import com.cyrolor.ui.common.products.ProductViewModel

class LoadedContentViewNonEditableProduct(
	label : ProductLabel?,
	title : String,
	description : String,
	imageUrl : String?,
	price : Double,
	oldPrice : Double?,
	quantity : Int,
) : ProductViewModel.NonEditable(
	label,
	title,
	description,
	imageUrl,
	price,
	oldPrice,
	quantity
) {
	override fun onClick() {}
}
