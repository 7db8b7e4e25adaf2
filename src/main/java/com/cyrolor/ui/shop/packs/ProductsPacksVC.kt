/*
 * Packs-screen callbacks: base product callbacks plus error-message reporting.
 */
package com.cyrolor.ui.shop.packs

import com.cyrolor.base.BaseProductVM

interface ProductsPacksVC : BaseProductVM.VC {

    fun onErrorOccurred(message: String)
}
