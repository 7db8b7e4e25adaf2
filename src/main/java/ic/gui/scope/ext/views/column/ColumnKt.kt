/*
 * Builds a ColumnView as an anonymous subclass whose layout values, debug settings and lifecycle
 * hooks just read back the arguments captured at the call. Nothing is computed, so every getter
 * yields the value fixed when Column was called, and each hook forwards to the matching lambda.
 */
package ic.gui.scope.ext.views.column

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

/**
 * The four callbacks are noinline because the anonymous object stores them for later calls, which
 * an inlined lambda cannot be. Width and height default to positive infinity, which the vararg
 * overload treats as filling the parent.
 */
inline fun Column(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1F,
    noinline onOpen: () -> Unit = {},
    noinline beforeUpdate: () -> Unit = {},
    noinline afterUpdate: () -> Unit = {},
    noinline onClose: () -> Unit = {},
    toAnimateLayoutChanges: Boolean = false,
    children: List<View>,
    debugName: String? = null,
    debugColor: Color? = null,
    touchDebugName: String? = null,
    toExcludeFromBlur: Boolean = false,
    deferredFill: DeferredFill? = null,
    isManualDrawEnabled: Boolean = false,
    isImmutable: Boolean = false
): ColumnView = object : ColumnView() {

    override val layoutWidth: Float get() = width
    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign

    override val opacity get() = opacity

    // Each container lifecycle hook runs the caller's lambda, and the empty defaults make them
    // no-ops.
    override fun onOpenContainer() = onOpen()
    override fun beforeUpdateContainer() = beforeUpdate()
    override fun afterUpdateContainer() = afterUpdate()
    override fun onCloseContainer() = onClose()

    // Every read returns the same children list instance that was passed in, without copying it.
    override val subviews get() = children
    override val toAnimateLayoutChanges get() = toAnimateLayoutChanges

    override val debugName get() = debugName
    override val debugColor get() = debugColor
    override val touchDebugName get() = touchDebugName

    override val toExcludeFromBlur get() = toExcludeFromBlur

    override val isImmutable get() = isImmutable

    override val deferredFill get() = deferredFill

    override val isManualDrawEnabled get() = isManualDrawEnabled
}
