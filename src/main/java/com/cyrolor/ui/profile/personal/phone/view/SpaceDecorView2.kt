/*
 * A decorator that always shows a single zero-size Space, with opacity fixed at 1. The Space is
 * created lazily and cached in noViewRef.
 */
package com.cyrolor.ui.profile.personal.phone.view

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

import kotlin.jvm.internal.Ref

class SpaceDecorView2(
    private val debugNameValue: String?,
    private val debugColorValue: ic.graphics.color.Color?,
    private val touchDebugNameValue: String?,
    private val child: View,
    private val noViewRef: Ref.ObjectRef<View?>
): SizePreservingDecoratorView() {

    override val debugName: String? get() = debugNameValue
    override val debugColor: ic.graphics.color.Color? get() = debugColorValue
    override val touchDebugName: String? get() = touchDebugNameValue

    /**
     * Returns the view already held by noViewRef if there is one. Otherwise it creates a 0 by 0
     * Space and stores it there before returning it, so later reads reuse that Space.
     */
    override val subview: View get() = noViewRef.element ?: Space(0f, 0f).also {
        noViewRef.element = it
    }
    override val opacity: Float get() = 1f
}
