/*
 * Builds the banners slot as a decorator view that picks its subview again on each read. When the
 * current category has at least one subcategory, the subview is the controller's
 * bannersViewController, wrapped by Controller and padded. Otherwise it is an empty zero-size
 * Space. Each view is created on the first read that needs it and reused after that.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.ui.shop.ShopViewController
import ic.graphics.color.Color
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView

fun ShopViewController.BannersBlock(): View {
    // Views are built lazily on first use and then reused
    var bannersBlock: View? = null
    // The returned object captures these variables, so the cache survives between reads of
    // subview.
    var noView: View? = null

    return object : SizePreservingDecoratorView() {

        override val debugName: String? get() = null

        override val debugColor: Color? get() = null

        override val touchDebugName: String? get() = null

        override val subview: View get() {
            // Banners are shown only for a category that has subcategories
            val subcategories = this@BannersBlock.category?.subcategories
            // length is a Long. A null category, null subcategories or a length of 0L all fall
            // through to the empty Space; for example, 2 subcategories show the banners.
            if (subcategories != null && subcategories.length != 0L) {
                val existing = bannersBlock
                if (existing == null) {
                    val banners: View = Controller(this@BannersBlock.bannersViewController)
                    // Uses the same insets as the address card: 16 on the left, right and bottom,
                    // and none on top.
                    val padded: View = object : PaddingView() {
                        override val translationY: Float get() = 0f
                        override val leftPadding: Float get() = 16f
                        override val rightPadding: Float get() = 16f
                        override val topPadding: Float get() = 0f
                        override val bottomPadding: Float get() = 16f
                        override val subview: View get() = banners
                        override val layoutWeight: Float get() = 1f
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val touchDebugName: String? get() = null
                        override val isManualDrawEnabled: Boolean get() = false
                    }
                    bannersBlock = padded
                    return padded
                }
                return existing
            }
            // The empty branch returns a zero-size Space that is built once and then reused.
            var empty = noView
            if (empty == null) {
                empty = Space(0f, 0f)
                noView = empty
            }
            return empty
        }

        override val opacity: Float get() = 1f
    }
}
