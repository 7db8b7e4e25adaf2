/*
 * A column view whose layout, children, debug, blur, immutability, deferred-fill and manual-draw
 * settings all come from the constructor, so callers such as HideableAnswer can build columns
 * positionally. The four container lifecycle hooks are overridden with empty bodies, so opening,
 * closing or updating the container runs no extra code here.
 */
package pribetor.orders.ui.order.rate.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

class LoadedLayoutColumn(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val subviews: List<View>,
    override val toAnimateLayoutChanges: Boolean,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    override val toExcludeFromBlur: Boolean,
    override val isImmutable: Boolean,
    override val deferredFill: DeferredFill?,
    override val isManualDrawEnabled: Boolean
) : ColumnView() {

    override fun afterUpdateContainer() {}

    override fun beforeUpdateContainer() {}

    override fun onCloseContainer() {}

    override fun onOpenContainer() {}
}
