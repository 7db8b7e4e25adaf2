/*
 * Builds the available-promo-codes section of the add-promo screen as an extension on
 * AddPromoViewController. It returns a column holding an uppercase bold title, a spacer and a
 * decorator view. The decorator's subview getter reads the controller's availablePromoCodes on
 * every access, so what is shown follows the controller's current state without the column being
 * rebuilt.
 */
package com.cyrolor.ui.checkout.promocode.add.view

import com.cyrolor.R
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.common.colors.pribeTorGray2
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.WaitingLayout

import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List
import ic.struct.value.cached.CachedVal

import java.util.Locale

fun AddPromoViewController.AvailablePromoCodesLayout () : ColumnView {

	// Locale.ROOT keeps the uppercase result independent of the device locale, so letters such as
	// a Turkish dotless i are not produced.
	val titleText = getResString(R.string.availablePromoCodes).uppercase(Locale.ROOT)
	// Created once so that every read of the title's spans getter returns the same empty instance.
	val titleSpans = List<Span>()

	// A local class, so it captures titleText and titleSpans; every property is a constant getter.
	class Title : TextView() {

		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val translationY get() = 0F
		override val textHorizontalAlign get() = left
		override val size get() = 12F
		override val color get() = pribeTorGray2
		override val font get() = Font.defaultBold
		override val text get() = titleText
		// No length or line limit and no ellipsizing, so a long translated title wraps instead of
		// being cut.
		override val maxLength get() = Int.MAX_VALUE
		override val maxLinesCount get() = Int.MAX_VALUE
		override val lineSpacingExtra get() = 0F
		override val toEllipsize get() = false
		override val toUnderscore get() = false
		override val toStrikeThrough get() = false
		override val spans : List<Span> get() = titleSpans
		override val isSelectable get() = false
		override val debugName : String? get() = null
		override val debugColor : Color? get() = null
		override val input : Nothing? get() = null

	}

	// Layouts are created lazily, on first use
	val nonEmptyLayout = object : CachedVal<CardView>() {
		override fun initValue() = NonEmptyAvailablePromoCodesLayout()
	}
	val emptyLayout = object : CachedVal<ColumnView>() {
		override fun initValue() = AvailablePromoCodesEmptyLayout()
	}
	val waitingLayout = object : CachedVal<StackView>() {
		override fun initValue() = WaitingLayout(64F)
	}

	// Built once when the section is made; the column's subviews getter hands back this same list,
	// so the Title and decorator instances live as long as the column.
	val children = List<View>(
		Title(),
		Space(height = pribeTorPadding),
		object : SizePreservingDecoratorView() {
			override val debugName : String? get() = null
			override val debugColor : Color? get() = null
			override val touchDebugName : String? get() = null
			override val opacity get() = 1F
			// Waiting while the promo codes are not loaded yet
			override val subview : View get() {
				// Copied into a local so the null check and the count check see one value, which
				// also lets Kotlin smart-cast it to non-null.
				val promoCodes = availablePromoCodes
				return when {
					promoCodes == null -> {
						waitingLayout()
					}
					// The count is a Long. Null means the codes are not loaded yet, while a loaded
					// list with zero entries shows the empty layout instead.
					promoCodes.count == 0L -> {
						emptyLayout()
					}
					else -> {
						nonEmptyLayout()
					}
				}
			}
		}
	)

	return object : ColumnView() {
		override val layoutWidth get() = Float.POSITIVE_INFINITY
		override val layoutHeight get() = Float.NEGATIVE_INFINITY
		override val layoutWeight get() = 1F
		override val layoutHorizontalAlign get() = center
		override val layoutVerticalAlign get() = center
		override val opacity get() = 1F
		override val subviews : List<View> get() = children
		override val toAnimateLayoutChanges get() = false
		override val debugName : String? get() = null
		override val debugColor : Color? get() = null
		override val touchDebugName : String? get() = null
		override val toExcludeFromBlur get() = false
		override val isImmutable get() = false
		override val deferredFill : DeferredFill? get() = null
		override val isManualDrawEnabled get() = false
		// The container lifecycle hooks are deliberately empty, because this section holds no
		// resources of its own to open or release.
		override fun afterUpdateContainer() {}
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}
	}

}
