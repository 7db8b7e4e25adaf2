/*
 * Exposes its child as subview only while controller.isPhoneError is true; with the flag false it
 * hands back the Space held in noView, creating it once if the ref is empty.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

private class PhoneErrorDecoratorView(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: RecoverPasswordViewController
) : SizePreservingDecoratorView() {
    override val opacity = 1f
    /**
     * The string is fetched only to test for null, so the choice rests on isPhoneError alone;
     * PhoneNumberTextInput clears it on each edit, hiding the child on the next read.
     */
    override val subview: View get() =
        if (
            (if (controller.isPhoneError) getResString(R.string.phone_number_not_valid) else null) != null
        ) child else noView.element ?: Space(0f, 0f).also { noView.element = it }
}
