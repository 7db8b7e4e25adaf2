/*
 * Builds the personal data screen as a view tree: a stack holding a white solid background and a
 * centered column made of top decor space, the DecorView() content and bottom decor space. The
 * column and the stack are anonymous subclasses. Their properties return constants or values
 * captured when the function runs, so nothing in the tree changes after it is built. Each call
 * builds a new tree with its own child lists.
 */
package com.cyrolor.ui.profile.personal.view

import com.cyrolor.ui.profile.personal.PersonalDataViewController
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun PersonalDataViewController.PersonalDataScreen(): StackView {
    val background = Solid(Color.white)
    // Built once per call, so every read of the column's subviews returns this same list, with the
    // decor spaces above and below the content.
    val columnChildren = List<View>(
        TopDecorSpace(),
        DecorView(),
        BottomDecorSpace()
    )
    val columnHorizontalAlign = center
    val columnVerticalAlign = center
    // Full-size, centered column holding the decor spaces and the content
    val column = object : ColumnView() {
        // Infinite width and height with weight 1, the same values the outer stack uses.
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = columnHorizontalAlign
        override val layoutVerticalAlign: Float get() = columnVerticalAlign
        override val opacity: Float get() = 1F
        override val subviews: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        // The update and open/close hooks are no-ops because the column holds no state that needs
        // setting up or releasing.
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
    val stackChildren = List<View>(
        background,
        column
    )
    val stackHorizontalAlign = center
    val stackVerticalAlign = center
    // The returned stack repeats the column's layout values and adds zero z-order and zero
    // translation, so it stays in place.
    return object : StackView() {
        override val subviews: List<View> get() = stackChildren
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = stackHorizontalAlign
        override val layoutVerticalAlign: Float get() = stackVerticalAlign
        override val opacity: Float get() = 1F
        override val z: Int get() = 0
        override val translationX: Float get() = 0F
        override val translationY: Float get() = 0F
        override val toExcludeFromBlur: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun afterUpdateContainer() {}
        override fun onCloseContainer() {}
    }
}
