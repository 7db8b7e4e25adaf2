/*
 * Column container whose size, weight, alignment, opacity, subviews, animation, blur and debug
 * settings all come straight from its constructor.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

class PersonalInfoColumnView(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override var layoutWeight: Float,
    override var layoutHorizontalAlign: Float,
    override var layoutVerticalAlign: Float,
    override var opacity: Float,
    override val subviews: List<View>,
    override var toAnimateLayoutChanges: Boolean,
    override var debugName: String,
    override var debugColor: Color?,
    override var touchDebugName: String,
    override var toExcludeFromBlur: Boolean,
    override val isImmutable: Boolean,
    override var deferredFill: DeferredFill,
    override var isManualDrawEnabled: Boolean,
) : ColumnView() {

    /**
     * All four container hooks, for before and after an update and for opening and closing, are
     * overridden with empty bodies, so this column adds no behaviour at any of those points beyond
     * what ColumnView itself does.
     */
    override fun beforeUpdateContainer() {
        // do nothing
    }

    override fun afterUpdateContainer() {
        // do nothing
    }

    override fun onOpenContainer() {
        // do nothing
    }

    override fun onCloseContainer() {
        // do nothing
    }

}
