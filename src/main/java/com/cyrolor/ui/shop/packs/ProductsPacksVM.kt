/*
 * Packs-screen view model; all behaviour comes from BaseProductVM, bound to ProductsPacksVC.
 */
package com.cyrolor.ui.shop.packs

import com.cyrolor.base.BaseProductVM

class ProductsPacksVM : BaseProductVM<ProductsPacksVC>()
