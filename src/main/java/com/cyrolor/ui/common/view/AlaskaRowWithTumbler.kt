/*
 * Builds a padded row that pairs an icon and a text label with a PribeTorTumbler, all driven by
 * caller-supplied callbacks. The row keeps no state of its own. getState is read again each time
 * the icon's image or tint is read, and it is also handed to the tumbler, while onChangeState goes
 * only to the tumbler. The RowView is built first and then wrapped by an anonymous PaddingView
 * that adds 20 units left and right and the caller's topPadding above. A second overload reuses
 * one image for both states.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import com.cyrolor.ui.common.views.PribeTorTumbler

import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

/**
 * activeIcon is shown while getState returns true and inactiveIcon while it returns false; label
 * is fixed when the row is created.
 */
fun AlaskaRowWithTumbler(
    topPadding: Float = 0f,
    inactiveIcon: Image,
    activeIcon: Image,
    label: String,
    getState: () -> Boolean,
    onChangeState: (Boolean) -> Unit,
): PaddingView {

    // This copy is needed because inside the PaddingView object below, the name topPadding
    // resolves to the overridden property itself, so its getter would call itself without end.
    val rowTopPadding = topPadding

    val row = object : RowView() {

        override val layoutWidth: Float = Float.POSITIVE_INFINITY
        override val layoutHeight: Float = 64f
        override val layoutWeight: Float = 1f
        override val layoutHorizontalAlign: Float = center
        override val layoutVerticalAlign: Float = center
        override val opacity: Float = 1f
        override val translationY: Float get() = 0f

        // The children are laid out in this order: icon, a 16-unit gap, the label, then the
        // tumbler.
        override val subviews: List<View> = List<View>(
            object : ImageView() {

                override val layoutWidth: Float = Float.NEGATIVE_INFINITY
                override val layoutHeight: Float = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float = 1f
                override val layoutHorizontalAlign: Float = ic.gui.align.center
                override val layoutVerticalAlign: Float = ic.gui.align.center
                override val opacity: Float = 1f

                // Icon and tint follow the current state on every read
                override val image: Image get() = if (getState()) activeIcon else inactiveIcon
                // When getState is true the tint is pribeTorBlue, otherwise pribeTorLightGray; the
                // resource colour is looked up again on each read.
                override val tint: Color? get() = if (getState()) R.color.pribeTorBlue.getResColor()
                    else R.color.pribeTorLightGray.getResColor()
                override val scaleMode: ScaleMode = ScaleMode.Fit
                override val toUseAntialiasing: Boolean = true
            },
            Space(16f),
            object : TextView() {

                override val layoutWidth: Float = Float.POSITIVE_INFINITY
                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                override val layoutWeight: Float = 1f
                override val layoutHorizontalAlign: Float = ic.gui.align.center
                override val layoutVerticalAlign: Float = ic.gui.align.center
                override val opacity: Float = 1f
                override val translationY: Float get() = 0f
                override val textHorizontalAlign: Float = ic.gui.align.left
                override val size: Float get() = 15f
                override val font: Font get() = Font.default
                override val color: Color = R.color.pribeTorBlack.getResColor()
                override val text: String = label
                override val maxLength: Int = Int.MAX_VALUE
                override val maxLinesCount: Int = Int.MAX_VALUE
                override val lineSpacingExtra: Float = 0f
                override val toEllipsize: Boolean = false
                override val toUnderscore: Boolean = false
                override val toStrikeThrough: Boolean = false
                override val spans: List<Span> = List()
                override val isSelectable: Boolean get() = false
                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val input: Nothing? get() = null
            },
            PribeTorTumbler(getState = getState, onStateChange = onChangeState)
        )

        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    return object : PaddingView() {

        override val translationY: Float get() = 0f
        /**
         * Only the top padding comes from the caller, and the bottom is always 0, so stacked rows
         * are spaced by their topPadding values.
         */
        override val leftPadding: Float get() = 20f
        override val rightPadding: Float get() = 20f
        override val topPadding: Float get() = rowTopPadding
        override val bottomPadding: Float get() = 0f

        /**
         * Returns the same row instance on every read, so the subview tree is built once per call
         * to this function.
         */
        override val subview: View get() = row

        override val layoutWeight: Float get() = 1f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }
}

/**
 * Passes the one icon as both the active and the inactive image, so only the tint changes with
 * state. The lambdas are marked noinline because they are forwarded to a non-inline function.
 */
inline fun AlaskaRowWithTumbler(
    topPadding: Float = 0f,
    icon: Image,
    label: String,
    noinline getState: () -> Boolean,
    noinline onChangeState: (Boolean) -> Unit
): PaddingView = AlaskaRowWithTumbler(
    topPadding, icon, icon, label, getState, onChangeState
)
