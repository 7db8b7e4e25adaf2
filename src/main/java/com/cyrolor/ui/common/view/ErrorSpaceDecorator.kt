/*
 * Decorates a child view by calling isError on each read of subview and returning either the child
 * or a zero-sized Space cached in a caller-owned Ref; opacity is fixed at 1.
 */
package com.cyrolor.ui.common.view

import com.cyrolor.R
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

class ErrorSpaceDecorator (
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val isError: () -> Boolean
) : SizePreservingDecoratorView() {

    // Shows the child only while there is an error, otherwise a cached empty space.
    override val subview: View
        get() {
            // When isError returns false the resource lookup is skipped and errorString is null,
            // which selects the placeholder.
            val errorString = if (isError()) {
                getResString(R.string.fieldCannotBeEmpty)
            } else null
            if (errorString != null) {
                return child
            } else {
                // The first read without an error creates the Space and stores it in noView; later
                // reads return the stored one.
                return noView.element ?: run {
                    Space(0f, 0f).also {
                        noView.element = it
                    }
                }
            }
        }

    override val opacity: Float
        get() = 1f
}
