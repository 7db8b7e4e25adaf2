/*
 * Builds a pill-shaped toggle button whose colours follow the isSelected predicate. A card
 * background and a row holding a check icon and an uppercase label are stacked into a 32-unit-high
 * content stack. An outer stack places a clickable area alongside that content, takes its size and
 * alignment from the content, and is wrapped in a Material with rounded corners. isSelected is
 * called inside the colour getters rather than once at construction, so every colour read reflects
 * the current selection. The label and background swap the same blue and white between the two
 * states.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import ic.android.storage.res.getResColor
import ic.base.throwables.NotExistsException
import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.storage.res.getResImageOrThrow
import ic.struct.list.List

/**
 * The function is capitalised like a constructor, so the naming-convention warning is suppressed.
 */
@Suppress("FunctionName")
fun SelectableButton(
    text: String,
    isSelected: () -> Boolean,
    onClick: () -> Unit
): CardView {

    // Background fill, blue when selected and white otherwise
    val background = object : CardView() {
        // Both dimensions use positive infinity, as do the row and the click area, while the label
        // and the content stack use negative infinity.
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = Center
        override val layoutVerticalAlign: Float get() = Center
        override val opacity: Float get() = 1F
        override val backgroundColor: Color get() {
            // This getter calls isSelected on every read; a selected button returns pribeTorBlue
            // and an unselected one returns white.
            if (isSelected()) {
                return getResColor(R.color.pribeTorBlue)
            }
            return Color.White
        }
    }

    // A missing image raises NotExistsException, which is rethrown as a RuntimeException carrying
    // the resource name, so building the button fails at once instead of producing one without its
    // icon.
    val checkIcon = try {
        getResImageOrThrow("icon_check_small")
    } catch (e: NotExistsException) {
        throw RuntimeException("name: icon_check_small")
    }

    // The text is uppercased once here using Kotlin's locale-invariant uppercase(), so "on"
    // becomes "ON" and the label getter returns this stored value each time.
    val upperCaseText = text.uppercase()

    // Label, white when selected and blue otherwise
    val label = object : TextView() {
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = Center
        override val layoutVerticalAlign: Float get() = Center
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = Left
        override val size: Float get() = 13F
        override val font: Font get() = Font.default
        override val text: String get() = upperCaseText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        // Stored rather than computed, so one empty span list is created per button and kept.
        override val spans: List<Span> = List()
        // This is the inverse of the background getter, so the label stays readable in both
        // states: white on blue when selected and blue on white otherwise.
        override val color: Color get() {
            if (isSelected()) {
                return Color.White
            }
            return getResColor(R.color.pribeTorBlue)
        }
        override val input: Nothing? get() = null
        override val isSelectable: Boolean get() = false
    }

    val row = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = Center
        override val layoutVerticalAlign: Float get() = Center
        override val opacity: Float get() = 1F
        // The layout runs left to right as 16 space, icon, 5 gap, label, 16 space, so 37 units of
        // fixed spacing surround the icon and text. No condition on selection guards the icon
        // here.
        override val subviews: List<View> = List<View>(
            Space(16F),
            Image(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, image = checkIcon),
            Space(5F),
            label,
            Space(16F)
        )
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY: Float get() = 0F
    }

    val content = object : StackView() {
        // The background precedes the row in this stack's list.
        override val subviews: List<View> = List<View>(background, row)
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        // The fixed height of 32 is twice the 16 corner radius passed to Material, so each end is
        // a full half-circle.
        override val layoutHeight: Float get() = 32F
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = Center
        override val layoutVerticalAlign: Float get() = Center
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

    // The alignments are read once into locals so the outer stack's getters return these values
    // without touching content again; both equal Center.
    val contentHorizontalAlign = content.layoutHorizontalAlign
    val contentVerticalAlign = content.layoutVerticalAlign

    // Touch area covering the whole content
    val clickArea = object : ClickableView() {
        override val isClickEnabled: Boolean get() = true
        override fun onClick() {
            onClick()
        }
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
        override val isSecondaryClickEnabled: Boolean get() = false
        override fun onSecondaryClick() {}
    }

    // Takes its size from the content
    val clickable = object : StackView() {
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = contentHorizontalAlign
        override val layoutVerticalAlign: Float get() = contentVerticalAlign
        override val opacity: Float get() = 1F
        override val translationX: Float get() = 0F
        override val translationY: Float get() = 0F
        // The click area is listed before the content, so both share the outer stack's bounds.
        override val subviews: List<View> = List<View>(clickArea, content)
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // Both size getters delegate to the content on each read, so the height resolves to 32 and
        // the width to the content's negative infinity.
        override val layoutHeight: Float get() = content.layoutHeight
        override val layoutWidth: Float get() = content.layoutWidth
    }

    // Material applies the 16-unit corner radius to the whole clickable stack, rounding the
    // background and click area together.
    return Material(clickable, cornersRadius = 16F)
}
