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
            view = Switch(
                // The list is rebuilt whenever the products state changes
                object : CachedVal1<ProductsState, View>() {
                    // The !! throws when productsState is null; ProductsBlock only shows this card
                    // in its non-null branch.
                    override fun getKey() = controller.productsState!!
                    // Products, cart and location all come from the same key, so one list never
                    // mixes data from two states.
                    override fun initValue(key: ProductsState) = ProductsListView(
                        isInsideCard = true,
                        products = {
                            key.products
                        },
                        cart = key.cartItems,
                        location = key.location,
                        spacing = 16f,
                        paddingHorizontal = 16f,
                        onProduct = { product ->
                            trackClickProduct(
                                category = controller.category?.id,
                                product = product.id
                            )
                            controller.goToProduct(product)
                        },
                        onUpdateViews = {
                            controller.updateAllViews()
                        }
                    )
                }
            ),
            radius = 24,
            elevation = 1,
            color = pribeTorLighterGray
        )
    }
