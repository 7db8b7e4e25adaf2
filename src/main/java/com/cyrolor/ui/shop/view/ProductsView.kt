/*
 * Builds the products card, a rounded material surface (radius 24, elevation 1, light gray) whose
 * content is a Switch over a products list. The list is cached against the current ProductsState,
 * so a new list view is built only when that key changes. Taps on a product are reported to
 * analytics with the category and product ids before the controller navigates to the product.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.io.analytics.events.trackClickProduct
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import com.cyrolor.ui.common.products.ProductsListView
import com.cyrolor.ui.shop.ShopViewController
import com.cyrolor.ui.shop.impl.ProductsState
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.struct.value.cached.CachedVal1

val ShopViewController.ProductsView: CardView
    get() {
        val controller = this
        return Material(
            child = Switch(
                // The list is rebuilt whenever the products state changes
                object : CachedVal1<View?, ProductsState>() {
                    // The !! means this key must only be read while productsState is non-null;
                    // ProductsBlock picks this view only in that case, and a null here would
                    // throw.
                    override val key get() = controller.productsState!!
                    // Products are read through a lambda on each call, while cartItems and
                    // location are taken from the state once when the list is built for that key.
                    override fun initValue(key: ProductsState): View? = ProductsListView(
                        getProducts = {
                            key.products
                        },
                        cartItems = key.cartItems,
                        location = key.location,
                        verticalPadding = 16f,
                        horizontalPadding = 16f,
                        onClick = { product ->
                            trackClickProduct(
                                categoryId = controller.category?.id,
                                productId = product.id
                            )
                            controller.goToProduct(product)
                        },
                        updateView = {
                            controller.updateAllViews()
                        }
                    )
                }
            ),
            cornersRadius = 24f,
            elevation = 1f,
            backgroundColor = pribeTorLighterGray
        )
    }
