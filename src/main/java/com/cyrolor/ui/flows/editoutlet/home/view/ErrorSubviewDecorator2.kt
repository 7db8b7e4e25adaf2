/*
 * Shows its child only while the controller's apartment error flag is set, and otherwise shows an
 * empty zero-size placeholder. The placeholder is kept in a shared reference, so repeated reads
 * reuse one instance.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

internal class ErrorSubviewDecorator2(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: EditHomeOutletViewController
) : SizePreservingDecoratorView() {
    // Shows the child only while there is an error, otherwise a cached empty placeholder
    override val subview: View get() {
        // The looked-up message is tested only for null to choose the view; its text is never
        // used.
        val error = if (controller.isApartmentError) getResString(R.string.fieldCannotBeEmpty) else null
        // The Space is built only when noView holds nothing and is saved by also; later non-error
        // reads then get the saved view.
        return if (error != null) child
        else noView.element ?: Space(0f, 0f)
            .also { noView.element = it }
    }

    override val opacity get() = 1f
}
