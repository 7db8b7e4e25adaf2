/*
 * Adds to BaseProductVM.VC a request to scroll to the next recommended product.
 */
package com.cyrolor.ui.cart

import com.cyrolor.base.BaseProductVM

interface CartVC : BaseProductVM.VC {
    fun scrollNextRecommendedProduct()
}
