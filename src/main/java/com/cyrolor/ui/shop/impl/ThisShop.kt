/*
 * Lets ShopViewController code refer to itself as thisShop, also callable from Java as thisShopOf.
 */
package com.cyrolor.ui.shop.impl

import com.cyrolor.ui.shop.ShopViewController

internal val ShopViewController.thisShop: ShopViewController
    get() = this

@JvmName("thisShopOf") internal fun ShopViewController.getThisShop() = thisShop
