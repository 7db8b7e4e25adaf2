/*
 * Decorator that swaps its content between the given child and an empty placeholder, based on the
 * controller's house-number error state, with opacity fixed at 1.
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

class AddressBlockErrorSubviewFirst(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: EditHomeOutletViewController
) : SizePreservingDecoratorView() {

    override val opacity: Float get() = 1f

    /**
     * The child is returned only when isHouseNumberError is true and the error string lookup gives
     * non-null. Otherwise a zero-size Space is created once, stored in noView.element and reused
     * on later reads.
     */
    override val subview: View
        get() = if (
            (if (controller.isHouseNumberError) getResString(R.string.fieldCannotBeEmpty) else null)
                != null
        ) child
        else noView.element ?: Space(0F, 0F).also { view -> noView.element = view }
}
