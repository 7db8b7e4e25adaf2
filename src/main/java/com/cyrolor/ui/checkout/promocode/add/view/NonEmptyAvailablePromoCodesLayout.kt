/*
 * Builds the card that lists the controller's available promo codes, with one
 * AvailablePromoCodesItemView per code and an outline-coloured line between neighbours. The child
 * list is derived from availablePromoCodes and placed in a ColumnView, which PribeTorCard wraps.
 */
package com.cyrolor.ui.checkout.promocode.add.view

import com.cyrolor.model.checkout.PromoCode
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.common.colors.PribeTorOutlineColor
import com.cyrolor.ui.common.view.PribeTorCard
import ic.gui.align.Center
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.graphics.color.Color
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertListWithItemsInBetween

fun AddPromoViewController.NonEmptyAvailablePromoCodesLayout(): CardView {

	// Promo code items separated by one-pixel outline lines
	val children: List<View> = object : StaticCacheConvertListWithItemsInBetween<View, PromoCode>() {
		// The non-null assertion throws if availablePromoCodes is null when this list is read.
		// This layout therefore relies on the caller using it only when codes are present.
		override val sourceList: List<PromoCode> get() = availablePromoCodes!!
		override fun convertItem(sourceItem: PromoCode): View = AvailablePromoCodesItemView(sourceItem)
		override fun initItemInBetween(): View = Solid(PribeTorOutlineColor, Float.POSITIVE_INFINITY, 1F)
		// Declares the source as mutable, because availablePromoCodes is read through a getter and
		// may hold a different list on a later read.
		override fun isSourceListImmutable(): Boolean = false
	}

	val columnHorizontalAlign = Center
	val columnVerticalAlign = Center

	// The column spans the full width and stacks the children in list order, while PribeTorCard
	// supplies the card around it.
	return PribeTorCard(
		object : ColumnView() {
			override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
			override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
			override val layoutWeight: Float get() = 1F
			override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
			override val layoutVerticalAlign: Float get() = columnVerticalAlign
			override val opacity: Float get() = 1F
			override val subviews: List<View> get() = children
			override val toAnimateLayoutChanges: Boolean get() = false
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = null
			override val toExcludeFromBlur: Boolean get() = false
			override val isImmutable: Boolean get() = false
			override val deferredFill: DeferredFill? get() = null
			override val isManualDrawEnabled: Boolean get() = false
			override fun afterUpdateContainer() {}
			override fun beforeUpdateContainer() {}
			override fun onCloseContainer() {}
			override fun onOpenContainer() {}
		}
	)

}
