/*
 * A size-preserving decorator whose subview is always a zero-width, zero-height Space, built on
 * the first read, cached in noView and returned on later reads, at full opacity.
 */
package com.cyrolor.ui.profile.personal.email.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

private class ContentViewDecorator8(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val child: View
) : SizePreservingDecoratorView() {

    override val opacity get() = 1f

    private var noView: View? = null

    override val subview: View get() = noView ?: Space(
        width = 0f,
        height = 0f
    ).also { noView = it }

}
