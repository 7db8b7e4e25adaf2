/*
 * Builds a product-list placeholder by inflating R.layout.products_shimmer into an AndroidView
 * that is centered with weight 1. Its width is Float.POSITIVE_INFINITY and its height
 * Float.NEGATIVE_INFINITY.
 */
package com.cyrolor.ui.common.view.products

import android.view.LayoutInflater
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.cyrolor.R
import com.cyrolor.util.setShimmerEnable
import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.graphics.color.Color
import ic.gui.scope.ext.views.AndroidView

fun ViewScope.ProductsShimmer(): View {
	return object : AndroidView() {

		override val layoutWidth = Float.POSITIVE_INFINITY
		override val layoutHeight = Float.NEGATIVE_INFINITY
		override val layoutWeight = 1f
		override val layoutHorizontalAlign = center
		override val layoutVerticalAlign = center
		override val opacity = 1f
		override val debugName: String? = null
		override val debugColor: Color? = null

		/**
		 * attachToRoot is false, so inflate returns the inflated root, and parentView only
		 * supplies layout params. setShimmerEnable(true) is called on the ShimmerRecyclerView as
		 * soon as it is created.
		 */
		override fun AndroidViewScope.initAndroidView() =
			LayoutInflater
				.from(context)
				.inflate(R.layout.products_shimmer, parentView, false)
				.apply { findViewById<ShimmerRecyclerView>(R.id.shimmerRecyclerView)
					.setShimmerEnable(true)
				}

	}
}
