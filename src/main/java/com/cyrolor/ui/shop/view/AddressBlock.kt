/*
 * Builds the shop's address slot as a decorator view that picks its subview again on each read.
 * While the controller's state has no categoryId, the subview is the padded address card;
 * otherwise it is an empty zero-size Space. Both views are created the first time they are needed
 * and kept in captured locals, so every read of one branch returns the same instance.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.ui.shop.ShopViewController
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView

fun ShopViewController.AddressBlock(): View {
    // Views are built lazily on first use and then reused
    var addressBlock: View? = null
    // The returned object captures these variables, so they outlive the function call and act as
    // the cache for each branch.
    var noView: View? = null

    return object : SizePreservingDecoratorView() {

        override val debugName: String? get() = null

        override val debugColor: Color? get() = null

        override val touchDebugName: String? get() = null

        override val subview: View get() {
            // The address card is shown only outside of a category
            if (this@AddressBlock.state.categoryId == null) {
                val existing = addressBlock
                if (existing == null) {
                    val card: View = AddressCard(shopViewController = this@AddressBlock)
                    // Insets the card by 16 on the left, right and bottom, with no top inset, and
                    // gives it layout weight 1.
                    val padded: View = object : PaddingView() {
                        override val translationY: Float get() = 0f
                        override val leftPadding: Float get() = 16f
                        override val rightPadding: Float get() = 16f
                        override val topPadding: Float get() = 0f
                        override val bottomPadding: Float get() = 16f
                        override val subview: View get() = card
                        override val layoutWeight: Float get() = 1f
                        override val debugName: String? get() = null
                        override val debugColor: Color? get() = null
                        override val touchDebugName: String? get() = null
                        override val isManualDrawEnabled: Boolean get() = false
                    }
                    addressBlock = padded
                    return padded
                }
                return existing
            }
            // While a category is open, a zero by zero Space fills the slot, so the decorator
            // still has a subview but takes no room.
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
