/*
 * Builds a DeleteProfilePopup whose goToAuth override calls the supplied lambda.
 */
package com.cyrolor.ui.profile.delete

fun DeleteProfilePopup(
	goToAuth: () -> Unit
) = object : DeleteProfilePopup() {
	override fun goToAuth() = goToAuth.invoke()
}
