/*
 * Declares what a window's host provides beyond the root GUI context: its size, view context,
 * keyboard visibility, closing, and requests for permissions, file, image or date-time selectors.
 */
package ic.gui.window.context

import ic.gui.permissions.Permission
import ic.gui.root.context.GuiRootContext
import ic.gui.view.context.ViewContext
import ic.ifaces.lifecycle.closeable.Closeable
import ic.struct.collection.Collection
import ic.util.time.Time

interface WindowContext: GuiRootContext, Closeable {

	val windowWidth: Float
	val windowHeight: Float

	val viewContext: ViewContext
	val isKeyboardShown: Boolean

	fun requestPermission(permissions: Collection<Permission>)

	fun openFileSelector()

	fun openImageSelector(titleText: String)

	fun openDateTimeSelector (
		initialTime: Time,
		confirmButtonText: String
	)

}
