/*
 * Wraps a child view and asks getErrorString again on every read of subview to decide whether the
 * child is shown; with no error it substitutes a zero-sized Space held in a caller-supplied Ref.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

class ErrorHideableDecorator (
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val getErrorString: () -> String?
) : SizePreservingDecoratorView() {

    // Shows the child only while there is an error string, otherwise a cached empty space.
    override val subview: View
        get() {
            return if (getErrorString() != null) {
                child
            } else {
                // The Space is created once and stored in noView, so later reads, and any
                // decorator given the same Ref, reuse it.
                noView.element ?: Space(0f, 0f).also {
                    noView.element = it
                }
            }
        }

    override val opacity: Float
        get() = 1f
}
