/*
 * Builds a size-preserving decorator that shows the code error view while the controller flags the
 * code as invalid, and an empty zero-size space otherwise. The subview getter runs on every read,
 * so the choice follows controller.isCodeError without rebuilding the decorator.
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

fun CodeErrorDecoratorView(
    debugName: String?,
    debugColor: Color?,
    touchDebugName: String?,
    errorView: View,
    spaceRef: Ref.ObjectRef<View?>,
    controller: AuthViewController
): SizePreservingDecoratorView {

    val view = object : SizePreservingDecoratorView() {

        override val debugName: String? get() = debugName

        override val debugColor: Color? get() = debugColor

        override val touchDebugName: String? get() = touchDebugName

        override val subview: View
            get() {
                // The string only decides the branch and is not displayed; errorView carries its
                // own content. When isCodeError is false, errorText is null and the space is
                // returned.
                val errorText = if (controller.isCodeError) getResString(R.string.code_not_valid) else null

                return if (errorText != null) {
                    errorView

                } else {
                    // The empty space is created once and reused
                    with(spaceRef) {
                        element ?: Space(0F, 0F).also { element = it }
                    }
                }
            }

        // Opacity is fixed at fully opaque in both branches.
        override val opacity: Float get() = 1f
    }

    return view
}
