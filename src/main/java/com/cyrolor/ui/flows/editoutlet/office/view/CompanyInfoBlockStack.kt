/*
 * Provides StackView builders whose width is taken from one view and whose height from another,
 * read through getters on each access. All other properties are fixed at creation. The function
 * wraps its vararg subviews in a List, while the class takes a List directly.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal fun CompanyInfoBlockStack(
    vararg subviews: View,
    widthView: View,
    heightView: View,
    layoutWeight: Float = 1F,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    opacity: Float = 1F,
    translationX: Float = 0F,
    translationY: Float = 0F,
    debugName: String? = null,
    debugColor: Color? = null
) : StackView {

    // The list is built once, so every read of subviews returns the same list.
    val list = List(items = subviews)

    return object : StackView() {

        // Because these are getters, if widthView or heightView changes its layout size, the stack
        // follows on the next read.
        override val layoutWidth get() = widthView.layoutWidth
        override val layoutHeight get() = heightView.layoutHeight

        override val opacity = opacity
        override val layoutWeight = layoutWeight
        override val layoutHorizontalAlign = layoutHorizontalAlign
        override val layoutVerticalAlign = layoutVerticalAlign
        override val translationX = translationX
        override val translationY = translationY
        override val subviews = list
        override val debugName = debugName
        override val debugColor = debugColor

    }
}

/**
 * debugName and debugColor have defaults but come before widthView and heightView. Callers that
 * leave out the debug values must therefore pass the last two by name.
 */
internal class CompanyInfoBlockStack(
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,
    override val subviews: List<View>,
    override val debugName: String? = null,
    override val debugColor: Color? = null,
    private val widthView: View,
    private val heightView: View,
) : StackView() {
    /**
     * The size is delegated exactly as in the function form: height from heightView and width from
     * widthView.
     */
    override val layoutHeight get() = heightView.layoutHeight
    override val layoutWidth get() = widthView.layoutWidth
}
