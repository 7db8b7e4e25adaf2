/*
 * Builds an EditImpossiblePopup whose onClose calls the given lambda.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.editimpossible

fun EditImpossiblePopup(
	onClose: () -> Unit
): EditImpossiblePopup = object : EditImpossiblePopup() {

	override fun onClose() {
		onClose.invoke()
	}

}
