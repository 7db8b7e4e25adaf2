/*
 * Declares the services each platform implementation supplies to the GUI layer, from app context
 * and resources to density, broadcast output and blur switching.
 */
package ic.gui.impl

import ic.gui.app.context.GuiAppContext
import ic.gui.window.scope.global.GlobalWindowScope
import ic.storage.res.impl.GuiResources
import ic.stream.output.ByteOutput

internal interface GuiPlatform {
	
	val guiAppContext: GuiAppContext

	val resources: GuiResources

	val screenDensityFactor: Float

	fun openBroadcastOutput(): ByteOutput

	fun setBlurUpdateEnabled(isEnabled: Boolean)

	val globalWindowScope: GlobalWindowScope

}
