/*
 * Extends the base product callbacks with going back and scrolling to recommendations.
 */
package com.cyrolor.ui.shop.product

import com.cyrolor.base.BaseProductVM

interface ProductDetailsVC: BaseProductVM.VC {

    fun goBack()

    fun scrollNextRecommendedProduct()
}
