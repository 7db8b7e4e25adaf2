package com.cyrolor.ui.shop.product

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds ProductDetailsVM for the product whose id the fragment's arguments hold under "productId".
 */
class ProductDetailVmFactory(
        private val arguments: Bundle?
): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ProductDetailsVM(arguments!!.getString("productId")!!) as T
}
