/*
 * Picks its subview from the controller's code-error flag. It returns the child while the flag is
 * true and a cached zero-sized Space otherwise, and its opacity is fixed at 1.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.AuthViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

class CodeErrorDecoratorView(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val child: View,
    private val noViewRef: Ref.ObjectRef<View?>,
    private val controller: AuthViewController
) : SizePreservingDecoratorView() {

    override val subview: View get() {
        // The string lookup runs only when isCodeError is true, so this null check reduces to that
        // flag: false yields null and selects the empty view.
        return if ((if (controller.isCodeError) R.string.code_not_valid.getResString() else null) == null) {
            // The Space is created on first use and kept in noViewRef, so later reads reuse the
            // same instance.
            noViewRef.element ?: Space(0f, 0f).also {
                noViewRef.element = it
            }
        } else {
            child
        }
    }

    override val opacity: Float get() = 1f
}
