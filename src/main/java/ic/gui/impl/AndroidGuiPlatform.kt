/*
 * Binds the platform interface to Android. Each getter returns an Android singleton or the system
 * density. Each broadcast output call opens a new AndroidBroadcastBuffer, and blur toggling sets a
 * global BlurView flag.
 */
package ic.gui.impl

import ic.android.ui.view.blur.BlurView
import ic.gui.app.context.AndroidGuiAppContext
import ic.gui.window.scope.global.AndroidGlobalWindowScope
import ic.storage.res.impl.AndroidGuiResources
import ic.stream.output.ByteOutput

internal object AndroidGuiPlatform : GuiPlatform {


	override val guiAppContext get() = AndroidGuiAppContext

	override val resources get() = AndroidGuiResources

	override val globalWindowScope get() = AndroidGlobalWindowScope

	override val screenDensityFactor get() = ic.android.system.screenDensityFactor


	override fun openBroadcastOutput(): ByteOutput = AndroidBroadcastBuffer()

	override fun setBlurUpdateEnabled(isEnabled: Boolean) {
		BlurView.isBlurUpdateEnabled = isEnabled
	}

}
