/*
 * Decorates a child view, showing it only when the controller's isFullNameError flag is set and a
 * zero-size space otherwise. Because subview is read through a getter each time, the shown view
 * follows the flag without recreating the decorator, and opacity stays fixed at 1.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

fun CreateOfficeOutletViewController.getNameErrorDecoratorViewAlt(
    debugName: String,
    debugColor: Color?,
    touchDebugName: String,
    child: View
): SizePreservingDecoratorView {
    // Caches the placeholder across getter calls: the first read without an error creates it and
    // stores it here for later reads.
    var noView: View? = null
    return object: SizePreservingDecoratorView() {
        override val debugName get() = debugName
        override val debugColor get() = debugColor
        override val touchDebugName get() = touchDebugName
        // Shows the child only while there is an error message, otherwise an empty space created once
        override val subview: View get() {
            if ((if (this@getNameErrorDecoratorViewAlt.isFullNameError) getResString(R.string.fieldCannotBeEmpty) else null) != null) {
                return child
            }
            return noView ?: Space(0f, 0f).also { noView = it }
        }
        override val opacity get() = 1f
    }
}
