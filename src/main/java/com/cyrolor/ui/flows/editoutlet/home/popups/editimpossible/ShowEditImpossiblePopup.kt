/*
 * Opens a new EditImpossiblePopup in this WindowScope, passing onClose to its buttons.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.editimpossible

import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup

fun WindowScope.showEditImpossiblePopup(
	onClose: () -> Unit
) = openPopup(
	EditImpossiblePopup(
		onClose = onClose
	)
)
