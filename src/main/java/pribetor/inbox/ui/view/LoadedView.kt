/*
 * Builds the inbox's loaded screen as a chain of nested views: the content from LoadedContent()
 * sits in a column, the column sits in padding, and the padding sits in a vertical scroll view,
 * which is returned. Each layer is an anonymous subclass whose getters return locals captured
 * here, so the framework reads these values whenever it queries the properties.
 */
package pribetor.inbox.ui.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import pribetor.inbox.ui.InboxViewController

fun InboxViewController.LoadedView (): VerticalScrollView {

    val zero = 0f
    val twenty = 20f

    // LoadedContent() runs once, when LoadedView is called, so every read of the column's subviews
    // returns this same list and does not rebuild the content.
    val children = List(LoadedContent())

    val columnHorizontalAlign = center
    val columnVerticalAlign = center

    val column: View = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        // The column's height is negative infinity, while the scroll view below uses positive
        // infinity for both axes.
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1.0f
        override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
        override val layoutVerticalAlign: Float get() = columnVerticalAlign
        override val opacity: Float get() = 1.0f
        // This getter hands out the captured children list, so the column holds only what
        // LoadedContent() produced.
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

    // Horizontal and bottom padding of 20 around the column
    val translationY = zero
    val left = zero
    val horizontal = twenty
    val padding = zero
    val right = zero
    val top = zero
    val vertical = zero
    val bottom = twenty

    val padded: View = object : PaddingView() {
        override val translationY: Float get() = translationY
        // Each side's padding adds three terms; for example, left is 0 + 20 + 0 = 20 and right is
        // the same.
        override val leftPadding: Float get() = left + horizontal + padding
        override val rightPadding: Float get() = right + horizontal + padding
        // Top is 0 + 0 + 0 = 0, so the content starts flush with the scroll view's top edge.
        override val topPadding: Float get() = top + vertical + padding
        // Bottom is 20 + 0 + 0 = 20.
        override val bottomPadding: Float get() = bottom + vertical + padding
        override val subview: View get() = column
        override val layoutWeight: Float get() = 1.0f
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val isManualDrawEnabled: Boolean get() = false
    }

    val scrollHorizontalAlign = center
    val scrollVerticalAlign = center

    // onScroll does nothing, so scroll offsets are not tracked here.
    return object : VerticalScrollView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1.0f
        override val layoutHorizontalAlign: Float get() = scrollHorizontalAlign
        override val layoutVerticalAlign: Float get() = scrollVerticalAlign
        override val opacity: Float get() = 1.0f
        override val subview: View get() = padded
        override val debugColor: Color? get() = null
        override val debugName: String? get() = null
        override val touchDebugName: String? get() = null
        override fun onScroll (offset: Float) {}
    }
}
