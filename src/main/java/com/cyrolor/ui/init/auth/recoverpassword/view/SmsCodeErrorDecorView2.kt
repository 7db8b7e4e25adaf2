/*
 * Follows the same rule as SmsCodeErrorDecorView: child while controller.isSmsCodeError is true,
 * otherwise a zero-size Space built once and kept in noView.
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

internal class SmsCodeErrorDecorView2(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: RecoverPasswordViewController,
): SizePreservingDecoratorView() {

    override val subview: View get() {
        // The looked-up string serves only to tell the error case from the null case; its content
        // is not used.
        val error =
            if (controller.isSmsCodeError) getResString(R.string.code_not_valid)
            else null
        return if (error != null) {
            child
        } else {
            // Reuses the Space already in noView, or creates it and stores it there on the first
            // read.
            noView.element ?: Space(0F, 0F).also { noView.element = it }
        }
    }
    /**
     * Constant full opacity; the error view is hidden by replacing it with the Space.
     */
    override val opacity: Float = 1F
}
