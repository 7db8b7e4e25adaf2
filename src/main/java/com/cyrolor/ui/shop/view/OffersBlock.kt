/*
 * Builds a shop block that shows the promo offers view only when the current category's appearance
 * asks for it and shows nothing otherwise. The subview getter re-checks the category on every
 * read, while the offers view itself comes from a CachedVal so the same instance can be handed
 * back each time.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.model.catalog.SubcategoriesAppearance
import com.cyrolor.ui.shop.ShopViewController
import ic.graphics.color.Color
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.cached.CachedVal

fun ShopViewController.OffersBlock(): SizePreservingDecoratorView {
    val controller = this
    return object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val opacity get() = 1f
        // Promo offers are shown only for categories with that appearance
        override val subview get() = when (controller.category?.subcategoriesAppearance) {
            SubcategoriesAppearance.PromoOffers -> {
                offersView()
            }
            else -> {
                // A null category also falls through to here, so the block stays empty until a
                // category with the promo appearance is set.
                null
            }
        }
        /**
         * Wraps the packs view controller in a Controller view, created in initValue and held by
         * the CachedVal.
         */
        val offersView = object : CachedVal<View>() {
            override fun initValue() = Controller(
                controller.packsViewController
            )
        }
    }
}
