/*
 * Switches between child and a cached zero-size space, depending on whether errorString returns
 * non-null when subview is read.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import kotlin.jvm.internal.Ref

/** Shows [child] only while there is an error string, otherwise an empty space. */
internal class ErrorToggleView(

    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,

    private val child: View,
    private val noView: Ref.ObjectRef<View?>,
    private val errorString: () -> Any?,

) : SizePreservingDecoratorView() {


    override val subview: View get() {
        val errorString = errorString()
        return if (errorString != null) {
            child
        } else {
            val view = noView.element
            // The Space is created on the first read without an error and kept in noView, which
            // may be shared, so later reads reuse it.
            if (view != null) view else {
                val space = Space(0f, 0f)
                noView.element = space
                space
            }
        }
    }

    /**
     * Always fully opaque; the view is hidden only by swapping the subview.
     */
    override val opacity = 1f
}
