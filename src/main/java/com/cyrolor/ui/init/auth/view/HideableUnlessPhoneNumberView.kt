/*
 * Shows the wrapped child only while the auth controller is in the EnterPhoneNumber state.
 * Otherwise it shows a zero-size Space that is created once and kept in a shared reference. The
 * check runs on every subview read.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

import kotlin.jvm.internal.Ref

internal class HideableUnlessPhoneNumberView(
	override val debugName : String,
	override val debugColor : Color?,
	override val touchDebugName : String,
	private val child : View,
	private val noView : Ref.ObjectRef<View>, // Empty placeholder, created lazily on first use
	private val controller : AuthViewController
) : SizePreservingDecoratorView() {

	override val subview : View get() =
		if (controller.state is State.EnterPhoneNumber) {
			child
		} else {
			// The placeholder is made only on the first read that finds noView empty. That one
			// instance is reused afterwards, including by any view given the same reference.
			noView.element ?: Space(0f, 0f).also { noView.element = it }
		}

	/**
	 * Opacity is fixed at 1, so hiding is done by replacing the subview.
	 */
	override val opacity get() = 1f

}
