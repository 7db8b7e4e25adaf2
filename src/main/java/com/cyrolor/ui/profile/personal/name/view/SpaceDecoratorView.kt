/*
 * A size-preserving decorator with opacity 1 whose subview getter creates a single zero-size Space
 * on its first read, caches it in noView and returns that same instance afterwards.
 */
package com.cyrolor.ui.profile.personal.name.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

// Always shows an empty placeholder instead of its child
internal class SpaceDecoratorView(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val child: View,
) : SizePreservingDecoratorView() {

    /**
     * Null until subview is first read; after that it is never reassigned.
     */
    private var noView: View? = null

    override val opacity get() = 1F

    override val subview: View get() {
        noView?.let { return it }
        val space = Space(width = 0F, height = 0F)
        noView = space
        return space
    }
}
