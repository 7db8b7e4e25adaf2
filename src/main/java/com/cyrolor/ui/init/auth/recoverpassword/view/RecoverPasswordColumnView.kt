/*
 * Column container for the recover-password screen. Its layout, opacity, blur exclusion, deferred
 * fill, immutability and manual-draw settings all come from constructor arguments and never
 * change.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

internal class RecoverPasswordColumnView(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val subviews: List<View>,
    override val toAnimateLayoutChanges: Boolean,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    override val toExcludeFromBlur: Boolean,
    override val isImmutable: Boolean,
    override val deferredFill: DeferredFill,
    override val isManualDrawEnabled: Boolean
): ColumnView() {

    /**
     * The four container lifecycle hooks here are empty, so opening, closing and updating the
     * column run no work beyond what ColumnView itself does.
     */
    override fun onOpenContainer() {}

    override fun onCloseContainer() {}

    override fun beforeUpdateContainer() {}

    override fun afterUpdateContainer() {}

}
