/*
 * Opens a WaitingPopup through openPopup and hands the caller the Closeable it returns.
 */
package com.cyrolor.ui.common.popups.waiting

import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.lifecycle.closeable.Closeable

internal fun WindowScope.showWaitingPopup(): Closeable =
	openPopup(WaitingPopup())
