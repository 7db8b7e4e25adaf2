/*
 * Decorator that shows its child only while the controller flags a phone error and otherwise shows
 * an empty zero-size space; the choice is made again on every read of subview, so it follows the
 * flag without any extra wiring.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.ui.init.auth.AuthViewController
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

open class PhoneErrorSubview(
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
	private val child: View,
	private val authController: AuthViewController
) : SizePreservingDecoratorView() {

	// Empty placeholder, created once and reused while there is no error
	private var noView: View? = null

	override val opacity: Float get() = 1f

	override val subview: View get() {
		// The nested check comes down to isPhoneError with a non-null phone_number_not_valid
		// lookup; the looked-up text is not used.
		if ((if (authController.isPhoneError) getResString(R.string.phone_number_not_valid) else null) != null) {
			return child
		}
		// The first read without an error builds the placeholder, and later reads return that same
		// instance.
		return noView ?: Space(0f, 0f).also { noView = it }
	}
}
