/*
 * Replaces the shared window serializer; later reads get the new one.
 */
package ic.gui.window.scope.global.impl

import ic.gui.window.serial.WindowSerializer

fun setGlobalWindowSerializer (windowSerializer: WindowSerializer) {
	globalWindowSerializer = windowSerializer
}
