/*
 * Exposes the platform's global window scope, read again from guiPlatform on every access.
 */
package ic.gui.window.scope.global

import ic.gui.impl.guiPlatform

val globalWindowScope get() = guiPlatform.globalWindowScope
