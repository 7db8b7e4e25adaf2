/*
 * Holds the window serializer for global scope; reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package ic.gui.window.scope.global.impl

import ic.gui.window.serial.WindowSerializer

lateinit var globalWindowSerializer: WindowSerializer
