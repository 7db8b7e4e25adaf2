/*
 * Shows child only while controller.isSmsCodeError is true. Otherwise it substitutes a zero-size
 * Space, created once and cached in the caller-supplied noView ref.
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

internal class SmsCodeErrorDecorView(
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val controller: RecoverPasswordViewController,
): SizePreservingDecoratorView() {

    override val subview: View get() {
        // The code_not_valid string acts only as a non-null marker; it is tested against null and
        // never displayed.
        val error =
            if (controller.isSmsCodeError) getResString(R.string.code_not_valid)
            else null
        return if (error != null) {
            child
        } else {
            // The first read without an error creates the Space and stores it for reuse.
            noView.element ?: Space(0F, 0F).also { noView.element = it }
        }
    }
    /**
     * Opacity stays at 1 because visibility comes from swapping subview.
     */
    override val opacity: Float = 1F
}
