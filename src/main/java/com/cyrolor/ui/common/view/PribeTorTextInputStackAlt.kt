/*
 * Builds a stack container with the same members and behaviour as PribeTorTextInputStack, so a
 * change to one should be checked against the other. Every getter returns its constructor value,
 * unchanged, on each read.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * Same contract as PribeTorTextInputStack. Layout values are fixed at construction, and the caller
 * supplies offsets, z order and blur exclusion.
 */
class PribeTorTextInputStackAlt(
    protected override val subviews: List<View>,
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    override val opacity: Float,
    override val z: Int,
    override val translationX: Float,
    override val translationY: Float,
    override val toExcludeFromBlur: Boolean,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
) : StackView() {

    override val layoutWidth: Float get() = width
    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign

    /**
     * Empty overrides of both container hooks mean this class does nothing after an update or when
     * the container closes.
     */
    override fun afterUpdateContainer() {}

    override fun onCloseContainer() {}

}
