/*
 * Builds the content of the add-promo screen for an AddPromoViewController, switching between a
 * waiting layout and the loaded form. Each layout sits in a CachedVal whose initValue constructs
 * it. The outer SizePreservingDecoratorView calls one of them each time its subview is read,
 * choosing by the controller's submittingItem. The loaded form nests the title, InputLayout and
 * AvailablePromoCodesLayout in a column, which sits inside padding, which sits inside a vertical
 * scroll view.
 */
package com.cyrolor.ui.checkout.promocode.add.view

import com.cyrolor.R
import com.cyrolor.model.checkout.PromoCode
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.common.colors.PribeTorBlack
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.WaitingLayout
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

/**
 * Returns the decorator directly. The two layouts are only captured by its subview getter, and
 * nothing in this function calls either initValue.
 */
fun AddPromoViewController.ContentView(): SizePreservingDecoratorView {

	// Holds the layout shown during submission; its content comes entirely from WaitingLayout.
	val waitingLayout: Val<StackView> = object : CachedVal<StackView>() {
		override fun initValue(): StackView = WaitingLayout()
	}

	val loadedLayout: Val<VerticalScrollView> = object : CachedVal<VerticalScrollView>() {
		// Assembles the form from the inside out. The title and spacers go into a column, the
		// column goes into a PaddingView, and that goes into the VerticalScrollView that is
		// returned.
		override fun initValue(): VerticalScrollView {

			// The top inset is half the others. For example, if pribeTorPadding were 16, the top
			// would be 8 and the left, right and bottom 16.
			val topPadding = pribeTorPadding / 2
			val horizontalPadding = pribeTorPadding
			val bottomPadding = pribeTorPadding

			// Font.defaultBold is typed as nullable, and the font getter below falls back to
			// Font.default when it is null.
			val titleFont: Font? = Font.defaultBold
			val titleColor = PribeTorBlack
			// The resource string is read once, when this layout is built. The text getter keeps
			// returning that same value afterwards.
			val titleText = R.string.addPromoCode.getResString()
			val titleHorizontalAlign = Center
			val titleVerticalAlign = Center
			val titleTextAlign = Left
			// An empty list, so no span styling is applied to any part of the title text.
			val titleSpans: List<Span> = List()

			// Every property is a getter that returns a captured constant, so the title does not
			// change after construction. It is size 22, with no cap on length or line count, and
			// it is never ellipsized.
			val title = object : TextView() {
				override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
				override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
				override val layoutWeight: Float get() = 1F
				override val layoutHorizontalAlign: Float get() = titleHorizontalAlign
				override val layoutVerticalAlign: Float get() = titleVerticalAlign
				override val opacity: Float get() = 1F
				override val translationY: Float get() = 0F
				override val textHorizontalAlign: Float get() = titleTextAlign
				override val size: Float get() = 22F
				override val font: Font get() = titleFont ?: Font.default
				override val color: Color get() = titleColor
				override val text: String get() = titleText
				override val maxLength: Int get() = Int.MAX_VALUE
				override val maxLinesCount: Int get() = Int.MAX_VALUE
				override val lineSpacingExtra: Float get() = 0F
				override val toEllipsize: Boolean get() = false
				override val toUnderscore: Boolean get() = false
				override val toStrikeThrough: Boolean get() = false
				override val spans: List<Span> get() = titleSpans
				override val isSelectable: Boolean get() = false
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val input: Nothing? get() = null
			}

			// This order sets the vertical stacking: the title, 24 units of space, the input row,
			// 40 units of space, the available codes, then a Space with no size given.
			val children: List<View> = List(
				title,
				Space(height = 24F),
				InputLayout(),
				Space(height = 40F),
				AvailablePromoCodesLayout(),
				Space(),
			)

			val columnHorizontalAlign = Center
			val columnVerticalAlign = Center

			val column = object : ColumnView() {
				override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
				override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
				override val layoutWeight: Float get() = 1F
				override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
				override val layoutVerticalAlign: Float get() = columnVerticalAlign
				override val opacity: Float get() = 1F
				// Returns the same list every time, so the column always holds these six children
				// in this order.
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

			// Applies the insets computed above around the column. Because this padding is the
			// scroll view's only subview, the insets scroll together with the content.
			val padding = object : PaddingView() {
				override val translationY: Float get() = 0F
				override val leftPadding: Float get() = horizontalPadding
				override val rightPadding: Float get() = horizontalPadding
				override val topPadding: Float get() = topPadding
				override val bottomPadding: Float get() = bottomPadding
				override val subview: View get() = column
				override val layoutWeight: Float get() = 1F
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val touchDebugName: String? get() = null
				override val isManualDrawEnabled: Boolean get() = false
			}

			val scrollHorizontalAlign = Center
			val scrollVerticalAlign = Center

			return object : VerticalScrollView() {
				override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
				override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
				override val layoutWeight: Float get() = 1F
				override val layoutHorizontalAlign: Float get() = scrollHorizontalAlign
				override val layoutVerticalAlign: Float get() = scrollVerticalAlign
				override val opacity: Float get() = 1F
				override val subview: View get() = padding
				override val debugColor: Color? get() = null
				override val debugName: String? get() = null
				override val touchDebugName: String? get() = null
				override fun onScroll(offset: Float) {}
			}

		}
	}

	return object : SizePreservingDecoratorView() {
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		// The waiting layout is shown while a promo code is being submitted
		override val subview: View get() {
			// This is evaluated again on every read. A submittingItem that is null or not a
			// PromoCode shows the loaded form, so the form comes back as soon as submittingItem
			// stops being a PromoCode.
			return if (
				this@ContentView.submittingItem is PromoCode
			) waitingLayout()
			else loadedLayout()
		}
		override val opacity: Float get() = 1F
	}

}
