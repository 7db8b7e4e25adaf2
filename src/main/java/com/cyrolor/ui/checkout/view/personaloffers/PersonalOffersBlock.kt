/*
 * Builds a column with two stacked slots for the checkout's personal offers: a cart view and a
 * banner view. Each slot's subview getter re-reads controller state on every access and returns
 * either its content or a zero-size space. The slots therefore follow personalOffersItems,
 * promoCodeAddedItems and hasAvailablePersonalOffers without the column being rebuilt. Both
 * content views are created lazily the first time they are returned, and that same instance is
 * reused afterwards.
 */
package com.cyrolor.ui.checkout.view.personaloffers

import com.cyrolor.ui.checkout.CheckoutViewController
import com.cyrolor.ui.checkout.personaloffers.hasAvailablePersonalOffers

import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

internal fun CheckoutViewController.PersonalOffersBlock(): ColumnView = object : ColumnView() {
    override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val layoutWeight: Float get() = 1f
    override val layoutHorizontalAlign: Float = Center
    override val layoutVerticalAlign: Float = Center
    override val opacity: Float get() = 1f
    override val subviews: List<View> = List(

        object : SizePreservingDecoratorView() {
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val opacity: Float get() = 1f
            // The labelled cast selects the extension receiver as the controller, because a plain
            // this inside this object would refer to the decorator itself.
            val child by lazy { PersonalOffersCartView(viewController = this@PersonalOffersBlock as CheckoutViewController) }
            // Zero-size placeholder returned while the cart is hidden, so the slot takes up no
            // space.
            val noView by lazy { Space(0f, 0f) }
            // Cart is shown while there are personal offers or items added by promo code
            override val subview: View get() = if (
                personalOffersItems?.let { list -> list.length > 0 } ?: false
                ||
                promoCodeAddedItems?.let { list -> list.length > 0 } ?: false
            ) child else noView
        },

        object : SizePreservingDecoratorView() {
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val opacity: Float get() = 1f
            // Created only the first time the banner is shown, and the same instance is reused
            // after that.
            val child by lazy { PersonalOffersBannerView() }
            val noView by lazy { Space(0f, 0f) }
            // Banner is shown only when no offers are listed yet but some are available
            override val subview: View get() = if (
                personalOffersItems?.let { list -> list.length > 0 } ?: false
                ||
                !hasAvailablePersonalOffers
            ) noView else child
        },

    )
    // Switching a slot between its content and the placeholder is not animated.
    override val toAnimateLayoutChanges: Boolean get() = false
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null
    override val toExcludeFromBlur: Boolean get() = false
    // Returns false, which fits slots whose subviews change with controller state.
    override val isImmutable: Boolean get() = false
    override val deferredFill: DeferredFill? get() = null
    override val isManualDrawEnabled: Boolean get() = false
    // These container lifecycle hooks are left empty, because the slots read state each time their
    // subview is requested.
    override fun afterUpdateContainer() {}
    override fun beforeUpdateContainer() {}
    override fun onCloseContainer() {}
    override fun onOpenContainer() {}
}
