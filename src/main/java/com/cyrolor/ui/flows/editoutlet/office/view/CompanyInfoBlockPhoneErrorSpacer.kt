/*
 * Decorator that shows the given child only while the controller flags the phone number as an
 * error. Otherwise it shows a zero-size Space, so the slot takes no room. The Space is kept in the
 * passed Ref, so it is created on first need and reused after that.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.android.storage.res.getResString
import ic.gui.scope.ext.views.space.Space
import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

class CompanyInfoBlockPhoneErrorSpacer(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: CreateOfficeOutletViewController
) : SizePreservingDecoratorView() {

    override val opacity: Float get() = 1f

    /**
     * This is evaluated on each read. Example: with the flag false and noView.element null,
     * Space(0f, 0f) is created and stored, and the next false read returns that same instance. The
     * string lookup only decides the branch, which matches the flag.
     */
    override val subview: View get() =
        if ((if (controller.isPhoneNumberError) getResString(R.string.fieldCannotBeEmpty) else null) != null) child
        else noView.element ?: Space(0f, 0f).also { noView.element = it }

}
