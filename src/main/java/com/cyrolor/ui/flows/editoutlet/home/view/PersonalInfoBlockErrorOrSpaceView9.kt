/*
 * Picks between the child view and a zero-size Space on each read of subview. The child is shown
 * only while controller.isFirstNameError is true. The Space is created lazily and cached in the
 * shared reference holder supplied by the caller.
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

class PersonalInfoBlockErrorOrSpaceView9(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: EditHomeOutletViewController
) : SizePreservingDecoratorView() {

    override val subview: View
        get() {
            // The fetched message is only checked for null, so the branch depends on
            // isFirstNameError alone.
            val error: String? = if (controller.isFirstNameError) getResString(R.string.fieldCannotBeEmpty) else null
            val view: View
            if (error != null) {
                view = child
            } else {
                // The Space is built once and then reused from noView, so every view that shares
                // this holder returns the same instance.
                view = noView.element ?: (Space(0f, 0f).apply { noView.element = this })
            }
            return view
        }

    override val opacity: Float
        get() = 1f

}
