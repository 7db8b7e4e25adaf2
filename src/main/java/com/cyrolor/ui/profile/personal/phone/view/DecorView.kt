/*
 * Builds the change-phone-number screen as a column with three parts: a top row holding a back
 * button, a padded header with a bold title, a spacer and body text, and then the controller's
 * ContentView. Each view is an anonymous subclass of an ic.gui base type. Its overridden
 * properties return constants or locals captured when DecorView runs, so every read returns the
 * same values and list instances. The back button stacks a clickable layer and a 40 by 40 icon; a
 * click calls the goBack value captured at build time. The views are created in order from the top
 * row down, and ContentView() is called last, while the root's child list is assembled.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Declared as an extension on ChangePhoneNumberViewController so it can read goBack and call
 * ContentView() directly. Each call builds a new tree of view objects and returns its root column.
 */
fun ChangePhoneNumberViewController.DecorView(): ColumnView {

	val leftSpace = Space(pribeTorHalfPadding)

	// goBack is read once here, and onClick invokes this captured value rather than reading the
	// controller property again at click time.
	val onBack = goBack

	// The list is built once, so the icon stack's subviews getter returns the same single-element
	// list on every read.
	val iconSubviews = List<View>(
		Image(
			Float.NEGATIVE_INFINITY,
			Float.NEGATIVE_INFINITY,
			image = getResImage(R.drawable.icon_back)
		)
	)
	val iconHorizontalAlign = center
	val iconVerticalAlign = center

	// Fixed 40 x 40 area holding the back icon
	val backIconView: View = object : StackView() {

		override val subviews: List<View> get() = iconSubviews

		override val layoutWidth: Float get() = 40F
		override val layoutHeight: Float get() = 40F
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = iconHorizontalAlign
		override val layoutVerticalAlign: Float get() = iconVerticalAlign
		override val opacity: Float get() = 1F
		override val z: Int get() = 0
		override val translationX: Float get() = 0F
		override val translationY: Float get() = 0F
		override val toExcludeFromBlur: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

		override fun afterUpdateContainer() {}

		override fun onCloseContainer() {}

	}

	// The outer back button copies the icon stack's alignments, both center. The button and its
	// icon therefore share one alignment, and changing iconHorizontalAlign or iconVerticalAlign
	// moves both.
	val backHorizontalAlign = backIconView.layoutHorizontalAlign
	val backVerticalAlign = backIconView.layoutVerticalAlign

	val clickHorizontalAlign = center
	val clickVerticalAlign = center

	// Touch layer of the back button. Clicks are enabled, and all four extra touch radii are zero,
	// so the overrides add nothing beyond the view's layout size.
	val backClickView: View = object : ClickableView() {

		override val isClickEnabled: Boolean get() = true

		// Primary click runs the captured goBack. Secondary click is disabled further down, and
		// its handler is empty.
		override fun onClick() {
			onBack()
		}

		override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture

		override val touchExtraRadiusLeft: Float get() = 0F
		override val touchExtraRadiusRight: Float get() = 0F
		override val touchExtraRadiusTop: Float get() = 0F
		override val touchExtraRadiusBottom: Float get() = 0F

		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = clickHorizontalAlign
		override val layoutVerticalAlign: Float get() = clickVerticalAlign
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null

		override val isSecondaryClickEnabled: Boolean get() = false

		override fun onSecondaryClick() {}

	}

	// Order in the stack is the click layer first, then the icon; both are children of the same
	// StackView.
	val backButtonSubviews = List<View>(backClickView, backIconView)

	val backButtonView: View = object : StackView() {

		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = backHorizontalAlign
		override val layoutVerticalAlign: Float get() = backVerticalAlign
		override val opacity: Float get() = 1F
		override val translationX: Float get() = 0F
		override val translationY: Float get() = 0F

		override val subviews: List<View> get() = backButtonSubviews

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null

		// Takes the size of the back icon
		override val layoutHeight: Float get() = backIconView.layoutHeight
		// Width and height are read through backIconView's getters rather than copied, so the
		// button follows the icon's 40 by 40 size if that changes.
		override val layoutWidth: Float get() = backIconView.layoutWidth

	}

	// Created with no arguments, unlike leftSpace, which takes pribeTorHalfPadding. The back
	// button therefore sits after a half-padding gap at the row's left.
	val rightSpace = Space()

	// Row order is left gap, back button, then the trailing Space.
	val topRowSubviews = List<View>(leftSpace, backButtonView, rightSpace)
	val topRowHorizontalAlign = center
	val topRowVerticalAlign = center

	val topRowView: View = object : RowView() {

		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = topRowHorizontalAlign
		override val layoutVerticalAlign: Float get() = topRowVerticalAlign
		override val opacity: Float get() = 1F

		override val subviews: List<View> get() = topRowSubviews

		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val translationY: Float get() = 0F

	}

	// Horizontal padding is the full pribeTorPadding and vertical padding is the half value. Both
	// are applied by headerView around the title and body column.
	val verticalPadding = pribeTorHalfPadding
	val horizontalPadding = pribeTorPadding

	val titleFont = Font.defaultBold
	val titleColor = pribeTorBlack
	val titleText = getResString(R.string.changePhoneNumber)
	val titleHorizontalAlign = center
	val titleVerticalAlign = center
	val titleTextAlign = left
	// An empty span list means the title text gets no styled ranges; the same holds for bodySpans
	// below.
	val titleSpans = List<Span>()

	val titleView: View = object : TextView() {

		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = titleHorizontalAlign
		override val layoutVerticalAlign: Float get() = titleVerticalAlign
		override val opacity: Float get() = 1F
		override val translationY: Float get() = 0F
		override val textHorizontalAlign: Float get() = titleTextAlign
		// Title size is 22 with the bold default font; the body below uses 15 with Font.default,
		// which sets the two apart.
		override val size: Float get() = 22F
		override val font: Font get() = titleFont
		override val color: Color get() = titleColor
		override val text: String get() = titleText
		// With maxLength and maxLinesCount at Int.MAX_VALUE and toEllipsize false, these limits do
		// not cut or shorten the title text; the body uses the same settings.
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
		// The type Nothing? allows only null, so this text view never has an input attached.
		override val input: Nothing? get() = null
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	}

	/**
	 * Separator
	 */
	val separatorView = Space(height = pribeTorPadding)

	// The body differs from the title only in color, pribeTorGray1 instead of pribeTorBlack, plus
	// the text, font and size set in the overrides.
	val bodyColor = pribeTorGray1
	val bodyText = getResString(R.string.changePhoneNumberBody)
	val bodyHorizontalAlign = center
	val bodyVerticalAlign = center
	val bodyTextAlign = left
	val bodySpans = List<Span>()

	val bodyView: View = object : TextView() {

		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = bodyHorizontalAlign
		override val layoutVerticalAlign: Float get() = bodyVerticalAlign
		override val opacity: Float get() = 1F
		override val translationY: Float get() = 0F
		override val textHorizontalAlign: Float get() = bodyTextAlign
		override val size: Float get() = 15F
		override val font: Font get() = Font.default
		override val color: Color get() = bodyColor
		override val text: String get() = bodyText
		override val maxLength: Int get() = Int.MAX_VALUE
		override val maxLinesCount: Int get() = Int.MAX_VALUE
		override val lineSpacingExtra: Float get() = 0F
		override val toEllipsize: Boolean get() = false
		override val toUnderscore: Boolean get() = false
		override val toStrikeThrough: Boolean get() = false
		override val spans: List<Span> get() = bodySpans
		override val isSelectable: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val input: Nothing? get() = null
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

	}

	// Column order is title, then the pribeTorPadding-high separator, then body text.
	val headerSubviews = List<View>(titleView, separatorView, bodyView)
	val headerHorizontalAlign = center
	val headerVerticalAlign = center

	val headerColumnView: View = object : ColumnView() {

		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = headerHorizontalAlign
		override val layoutVerticalAlign: Float get() = headerVerticalAlign
		override val opacity: Float get() = 1F

		override val subviews: List<View> get() = headerSubviews

		override val toAnimateLayoutChanges: Boolean get() = false
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val toExcludeFromBlur: Boolean get() = false
		override val isImmutable: Boolean get() = false
		override val deferredFill: DeferredFill? get() = null
		override val isManualDrawEnabled: Boolean get() = false

		// All four container lifecycle hooks are empty, so this column runs no code when opened,
		// updated or closed.
		override fun afterUpdateContainer() {}

		override fun beforeUpdateContainer() {}

		override fun onCloseContainer() {}

		override fun onOpenContainer() {}

	}

	// Wraps the header column in padding. For example, with pribeTorPadding as P, the left and
	// right insets are P each and the top and bottom insets are pribeTorHalfPadding each.
	val headerView: View = object : PaddingView() {

		override val translationY: Float get() = 0F

		override val leftPadding: Float get() = horizontalPadding
		override val rightPadding: Float get() = horizontalPadding
		override val topPadding: Float get() = verticalPadding
		override val bottomPadding: Float get() = verticalPadding

		override val subview: View get() = headerColumnView

		override val layoutWeight: Float get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		override val touchDebugName: String? get() = null
		override val isManualDrawEnabled: Boolean get() = false

	}

	// ContentView() is called exactly once per DecorView call, and its result is kept in this
	// list. The root's subviews getter therefore returns the same content instance on every read,
	// placed below the header.
	val rootSubviews = List<View>(topRowView, headerView, ContentView())
	val rootHorizontalAlign = center
	val rootVerticalAlign = center

	// The root column takes positive infinity for both width and height, the same values the back
	// button's click layer uses, and its lifecycle hooks are empty like the header column's.
	return object : ColumnView() {

		override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
		override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = rootHorizontalAlign
		override val layoutVerticalAlign: Float get() = rootVerticalAlign
		override val opacity: Float get() = 1F

		override val subviews: List<View> get() = rootSubviews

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

}
