/*
 * Builds the footer of the personal offers screen as an extension on PersonalOffersViewController:
 * a padded column holding a main submit button, a 24-unit gap, a cancel text button and another
 * 24-unit gap. The main button's title and state are lambdas that read the controller's
 * wasEmptyOnStart and state. Its click calls onClickSubmit, and a click on cancel calls goBack.
 * The view tree is assembled from the leaves upward: the text and click area, then the cancel
 * stack, then the column, and last the padding wrapper that is returned.
 */
package com.cyrolor.ui.personaloffers.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.PribeTorBlue
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.personaloffers.impl.onClickSubmit
import ic.android.storage.res.getResString
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List

/**
 * Each call creates a new view tree whose lambdas and getters capture this controller.
 */
fun PersonalOffersViewController.FooterContentView() : PaddingView {

    // The title reads Add when the list was empty at start and Save otherwise.
    val mainButton = PribeTorMainButton(
        title = {
            getResString(
                if (wasEmptyOnStart) R.string.add else R.string.save
            )
        },
        state = {
            val state = state
            when {
                // With no state the button is Inactive, whatever wasEmptyOnStart holds.
                state == null -> ButtonState.Inactive
                // When the list was empty at start, the button needs at least one product unit
                // across all offers. For example, offers with product counts (0) and (2, 1) give
                // totalCount 3, so it is Active; all zeros give Inactive.
                wasEmptyOnStart -> {
                    var totalCount = 0
                    state.offers.forEach { offer ->
                        var productsCount = 0
                        offer.products.forEach { product ->
                            productsCount += product.count
                        }
                        totalCount += productsCount
                    }
                    // The test is on the summed count, so a total of zero or below keeps the
                    // button Inactive. With state present and the list not empty at start, the
                    // else branch makes it Active even with no products.
                    if (totalCount > 0) ButtonState.Active else ButtonState.Inactive
                }
                else -> ButtonState.Active
            }
        },
        onClick = {
            onClickSubmit()
        },
    )

    val topSpace = Space(height = 24f)

    val cancelColor = PribeTorBlue
    val cancelTitle = getResString(R.string.cancel2)
    val cancelHorizontalAlign = Center
    val cancelVerticalAlign = Center
    val cancelTextAlign = Left
    // An empty span list leaves the cancel label without styled ranges.
    val cancelSpans = List<Span>()

    val cancelText = object : TextView() {
        // The cancel stack copies this width and height, so the size they select for the text also
        // sizes the whole cancel button.
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = cancelHorizontalAlign
        override val layoutVerticalAlign: Float get() = cancelVerticalAlign
        override val opacity: Float get() = 1F
        override val translationY: Float get() = 0F
        override val textHorizontalAlign: Float get() = cancelTextAlign
        override val size: Float get() = 15F
        override val font: Font get() = Font.Default
        override val color: Color get() = cancelColor
        override val text: String get() = cancelTitle
        // Length and line count are not limited, and ellipsizing is off, so a long translated
        // title wraps rather than being cut.
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = cancelSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // The stack takes its alignment from the text, so both end up centered.
    val stackHorizontalAlign = cancelText.layoutHorizontalAlign
    val stackVerticalAlign = cancelText.layoutVerticalAlign

    // The click area uses zero extra touch radius on every side, so its hit region is just the
    // stack's bounds. A click goes back, and secondary clicks are disabled.
    val cancelClickArea = object : ClickableView() {
        override val isClickEnabled: Boolean get() = true
        override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
        override val touchExtraRadiusLeft: Float get() = 0F
        override val touchExtraRadiusRight: Float get() = 0F
        override val touchExtraRadiusTop: Float get() = 0F
        override val touchExtraRadiusBottom: Float get() = 0F
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = Center
        override val layoutVerticalAlign: Float get() = Center
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun onClick() { goBack() }
        override val isSecondaryClickEnabled: Boolean get() = false
        override fun onSecondaryClick() {}
    }

    // Both children share the stack. The click area is listed first and the text second.
    val cancelChildren = List<View>(cancelClickArea, cancelText)

    // The click area fills the stack, whose size follows the cancel text
    val cancelButton = object : StackView() {
        override val layoutWidth: Float get() = cancelText.layoutWidth
        override val layoutHeight: Float get() = cancelText.layoutHeight
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = stackHorizontalAlign
        override val layoutVerticalAlign: Float get() = stackVerticalAlign
        override val opacity: Float get() = 1F
        override val translationX: Float get() = 0F
        override val translationY: Float get() = 0F
        override val subviews: List<View> get() = cancelChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
    }

    val bottomSpace = Space(height = 24f)

    // This order sets the vertical sequence: the submit button, a 24-unit gap, cancel, then a
    // closing 24-unit gap.
    val columnChildren = List<View>(mainButton, topSpace, cancelButton, bottomSpace)
    val columnHorizontalAlign = Center
    val columnVerticalAlign = Center

    // The column fills the available width, and its height uses the same negative-infinity value
    // as the cancel text.
    val column = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
        override val layoutVerticalAlign: Float get() = columnVerticalAlign
        override val opacity: Float get() = 1F
        override val subviews: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        // The container lifecycle hooks are left empty, so opening, updating or closing the column
        // adds no behaviour.
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Horizontal padding 20, top padding 12
    return object : PaddingView() {
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = 0F + 20F + 0F
        override val rightPadding: Float get() = 0F + 20F + 0F
        override val topPadding: Float get() = 12F + 0F + 0F
        /**
         * Bottom padding is zero because the column's bottomSpace already supplies the 24 units
         * below cancel.
         */
        override val bottomPadding: Float get() = 0F + 0F + 0F
        override val subview: View get() = column
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

}
