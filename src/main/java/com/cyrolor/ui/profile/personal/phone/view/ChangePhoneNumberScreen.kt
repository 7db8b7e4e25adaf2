/*
 * Builds the change-phone-number screen as a view tree: a stack holding a white fill and a column
 * that wraps the DecorView content between top and bottom decor spaces. Both containers are
 * anonymous subclasses whose getters return constants and the same prebuilt child lists on every
 * read, so nothing here depends on controller state after construction.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController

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

/**
 * Declared as an extension on the controller, so the screen can only be built from a
 * ChangePhoneNumberViewController instance.
 */
fun ChangePhoneNumberViewController.ChangePhoneNumberScreen (): StackView {

    // White background layer
    val background = Solid(color = Color.White)

    // The list order is the column's top-to-bottom order, which keeps the content between the two
    // decor spaces.
    val columnChildren = List<View>(
        TopDecorSpace(),
        DecorView(),
        BottomDecorSpace()
    )

    // Full-size centered column: top decor space, content, bottom decor space
    val column = object : ColumnView() {
        // Both axes request an infinite size with weight 1, the same values the outer stack uses,
        // so column and stack share one sizing rule.
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val subviews: List<View> get() = columnChildren
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        // The container hooks are empty, so opening, closing or updating the column runs no extra
        // work.
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // The white fill is listed before the column, so the stack receives it first among its
    // children.
    val stackChildren = List<View>(
        background,
        column
    )

    // Zero z and zero translations leave the returned stack untransformed, and its empty hooks add
    // no work on update or close.
    return object : StackView() {
        override val subviews: List<View> get() = stackChildren
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1f
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1f
        override val z: Int get() = 0
        override val translationX: Float get() = 0f
        override val translationY: Float get() = 0f
        override val toExcludeFromBlur: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun afterUpdateContainer() {}
        override fun onCloseContainer() {}
    }
}
