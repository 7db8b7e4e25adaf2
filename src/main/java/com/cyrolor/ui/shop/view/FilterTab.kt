/*
 * Builds one filter tab for the shop screen as a stack of a coloured background, an upper-cased
 * bold label and a click area, wrapped in a rounded outlined card and then in outer padding. Every
 * colour is a getter that calls isSelected when it is read, so the tab follows the caller's
 * selection state without being rebuilt. A click only forwards to onClick; the tab keeps no
 * selection state of its own, so the caller must change what isSelected returns.
 */
package com.cyrolor.ui.shop.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.shop.ShopViewController
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * isSelected is called on every read of a colour getter, possibly many times, so it should be
 * cheap and free of side effects; text, by contrast, is read once here.
 */
fun ShopViewController.FilterTab(
    text: String,
    isSelected: () -> Boolean,
    onClick: () -> Unit,
): PaddingView {

    // Fills the whole tab, blue when selected and white otherwise
    val background = object : CardView() {
        // These sizing values are shared with the click area below, so both cover the same area of
        // the stack.
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val subview: View? get() = null
        override val backgroundColor: Color get() = if (isSelected()) pribeTorBlue else Color.white
    }

    // Resolved once per tab; the font getter falls back to Font.default when this is null.
    val boldFont = Font.defaultBold
    // Upper-cased once when the tab is built; String.uppercase() uses the invariant locale, so the
    // label does not change with the device language.
    val upperCaseText = text.uppercase()
    // One empty span list is shared by every read of spans, so no span formatting is applied and
    // no list is allocated per read.
    val noSpans: List<Span> = List()

    // Label color is the inverse of the background color
    val label = object : TextView() {
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 13F
        override val font: Font get() = boldFont ?: Font.default
        override val text: String get() = upperCaseText
        // With no length or line limit and ellipsizing switched off, a long filter name is not cut
        // short.
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = noSpans
        override val color: Color get() = if (isSelected()) Color.white else pribeTorBlue
        override val input: Nothing? get() = null
        override val isSelectable: Boolean get() = false
    }

    // Gives the label 16 on the left and right and 8 above and below, inside the coloured area.
    val paddedLabel = object : PaddingView() {
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = 16F
        override val rightPadding: Float get() = 16F
        override val topPadding: Float get() = 8F
        override val bottomPadding: Float get() = 8F
        override val subview: View get() = label
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

    val clickArea = object : ClickableView() {
        override val isClickEnabled: Boolean get() = true
        override val clickTouchDirective: TouchDirective get() = TouchDirective.Capture
        // Zero extra radius keeps the touch area to the view's own bounds.
        override val touchExtraRadiusLeft: Float get() = 0F
        override val touchExtraRadiusRight: Float get() = 0F
        override val touchExtraRadiusTop: Float get() = 0F
        override val touchExtraRadiusBottom: Float get() = 0F
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // Forwards to the onClick parameter of FilterTab; isSelected is not changed here, so the
        // new look appears only once the caller updates its state.
        override fun onClick() {
            onClick.invoke()
        }
        // Secondary clicks are switched off and their handler does nothing.
        override val isSecondaryClickEnabled: Boolean get() = false
        override fun onSecondaryClick() {}
    }

    // Listed as background, label, click area; the click area shares the background's sizing, so
    // it covers the whole tab rather than only the text.
    val children = List<View>(background, paddedLabel, clickArea)

    val stack = object : StackView() {
        override val subviews: List<View> get() = children
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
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

    // Rounded 16 corners and a 1-wide outline in pribeTorBlue keep a visible blue border while the
    // background is white.
    val card = Material(
        stack,
        cornersRadius = 16F,
        outlineThickness = 1F,
        outlineColor = pribeTorBlue,
    )

    // 4 on each side and 8 below space the tabs apart; two tabs side by side end up 4 + 4 = 8
    // apart between their cards.
    return object : PaddingView() {
        override val translationY: Float get() = 0F
        override val leftPadding: Float get() = 4F
        override val rightPadding: Float get() = 4F
        override val topPadding: Float get() = 0F
        override val bottomPadding: Float get() = 8F
        override val subview: View get() = card
        override val layoutWeight: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }
}
