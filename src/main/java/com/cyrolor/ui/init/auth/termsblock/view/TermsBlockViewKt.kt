/*
 * Builds, as an extension on TermsBlockViewController, a column holding a terms-acceptance row, a
 * fixed gap and a second acceptance row that can be hidden. Each row pairs a CircleCheckbox with a
 * text view whose text and spans come from the controller's termsConfig, termsSpans and
 * fishkaSpans through getters, so they are computed each time the view reads them. Tapping a
 * checkbox flips the matching controller flag, then calls updateView and then onIsAcceptedChanged.
 * While isWaiting is true, a tap does nothing. A decorator shows or hides the second row according
 * to isFishkaCheckboxVisible, choosing its subview on each read.
 */
package com.cyrolor.ui.init.auth.termsblock.view

import com.cyrolor.data.firebase.models.getValue
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.view.CircleCheckbox
import com.cyrolor.ui.init.auth.termsblock.TermsBlockViewController
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * Each call builds a new set of child lists and anonymous views. The lists are fixed once built,
 * and only the values produced by getters follow later changes in controller state.
 */
fun TermsBlockViewController.TermsBlockView(): ColumnView {
    // This value is only used as the width of the gap after each checkbox; it does not set the
    // checkbox's own size.
    val checkBoxSize = 18f
    val textSize = 12f
    val termsTextColor = pribeTorGray1
    val termsTextFont = Font.default
    val termsRowChildren = List<View>(
        CircleCheckbox({ isTermsAccepted }) {
            // While isWaiting is true, the tap is ignored and neither the flag nor the view
            // changes.
            if (!isWaiting) {
                isTermsAccepted = !isTermsAccepted
                // The flag is flipped before the refresh, so both updateView and
                // onIsAcceptedChanged see the new value.
                updateView()
                onIsAcceptedChanged()
            }
        },
        Space(width = checkBoxSize),
        object : TextView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1f
            override val textHorizontalAlign: Float get() = left
            override val size: Float get() = textSize
            override val font: Font get() = termsTextFont
            override val color: Color get() = termsTextColor
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0f
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            // If termsConfig or its regText is null, the text falls back to an empty string
            // instead of failing.
            override val text: String get() = termsConfig?.regText?.getValue() ?: ""
            // If there are no spans, an empty list is used, so the text is drawn without any
            // styled ranges.
            override val spans: List<Span> get() = termsSpans ?: List()
            override val input: Nothing? get() = null
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val isSelectable: Boolean get() = false
        }
    )
    val termsRow = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        // Each read returns the same three children built above; this row never adds or removes
        // views.
        override val subviews: List<View> get() = termsRowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY: Float get() = 0f
    }
    // The second row copies the first row's colour and font into its own locals, so the two rows
    // can be restyled separately.
    val fishkaTextColor = pribeTorGray1
    val fishkaTextFont = Font.default
    val fishkaRowChildren = List<View>(
        CircleCheckbox({ isFishkaTermsAccepted }) {
            if (!isWaiting) {
                isFishkaTermsAccepted = !isFishkaTermsAccepted
                updateView()
                onIsAcceptedChanged()
            }
        },
        Space(width = checkBoxSize),
        object : TextView() {
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1f
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1f
            override val textHorizontalAlign: Float get() = left
            override val size: Float get() = textSize
            override val font: Font get() = fishkaTextFont
            override val color: Color get() = fishkaTextColor
            override val maxLength: Int get() = Int.MAX_VALUE
            override val maxLinesCount: Int get() = Int.MAX_VALUE
            override val lineSpacingExtra: Float get() = 0f
            override val toEllipsize: Boolean get() = false
            override val toUnderscore: Boolean get() = false
            override val toStrikeThrough: Boolean get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            // The text comes from fishkaText in the same termsConfig and falls back to an empty
            // string when either value is null.
            override val text: String get() = termsConfig?.fishkaText?.getValue() ?: ""
            override val spans: List<Span> get() = fishkaSpans ?: List()
            override val input: Nothing? get() = null
            override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
            override val isSelectable: Boolean get() = false
        }
    )
    // This is typed as View so that the decorator's getter can return either this row or an empty
    // Space under one type.
    val fishkaRow: View = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = fishkaRowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY: Float get() = 0f
    }
    // The decorator's getter captures this variable and fills it on the first hidden read. It then
    // lives as long as the returned column.
    var noView: View? = null
    val fishkaBlock = object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // While hidden, an empty space is shown instead; it is created once and reused
        override val subview: View get() {
            if (isFishkaCheckboxVisible) return fishkaRow
            return noView ?: Space(width = 0f, height = 0f).also { noView = it }
        }
        override val opacity: Float get() = 1f
    }
    // The 34-unit gap is always present, so it stays even when the second row is replaced by the
    // zero-size space.
    val children = List<View>(
        termsRow,
        Space(height = 34f),
        fishkaBlock
    )
    // All four lifecycle hooks are empty, so opening, closing or updating the column runs no extra
    // code here.
    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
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
}
