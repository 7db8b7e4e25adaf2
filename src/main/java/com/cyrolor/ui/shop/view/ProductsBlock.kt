/*
 * Builds the shop's products block, which swaps between the padded products card and a zero-size
 * placeholder depending on whether controller.productsState has been set. Each alternative lives
 * in its own CachedVal, so switching back and forth reuses the views already built instead of
 * constructing new ones on every read of subview.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.ui.shop.ShopViewController
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.struct.value.cached.CachedVal

fun ShopViewController.ProductsBlock(): SizePreservingDecoratorView {
    val controller = this
    return object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val opacity get() = 1f
        // Products are shown once their state is loaded, an empty space before that
        override val subview get() = when (controller.productsState) {
            null -> noViewCache()
            else -> productsViewCache()
        }
        val productsViewCache = object : CachedVal<View>() {
            override fun initValue(): View {
                // ProductsView is read once here, so the card is created a single time and kept;
                // changes to the products state are followed by the Switch inside the card, not by
                // rebuilding this wrapper.
                val productsView = controller.ProductsView
                return object : PaddingView() {
                    val spacing = 16f
                    override val translationY get() = 0f
                    /**
                     * With spacing 16 the card gets 16 on the left, right and bottom and 0 on top,
                     * for example a 360-wide block leaves 328 for the card.
                     */
                    override val leftPadding = 0f + spacing + 0f
                    override val rightPadding = 0f + spacing + 0f
                    override val topPadding = 0f + 0f + 0f
                    override val bottomPadding = spacing + 0f + 0f
                    override val subview: View get() = productsView
                    override val layoutWeight get() = 1f
                    override val debugName: String? get() = null
                    override val debugColor: Color? get() = null
                    override val touchDebugName: String? get() = null
                    override val isManualDrawEnabled get() = false
                }
            }
        }
        val noViewCache = object : CachedVal<View>() {
            // The placeholder has zero width and height, so the block takes no space while
            // products are not loaded.
            override fun initValue() = Space(0f, 0f)
        }
    }
}
