/*
 * Camera scanner view with zero intrinsic minimum size; callOnScanned lets internal code hand a
 * scanned code to the subclass's protected onScanned.
 */
package ic.gui.view.simple.camera

import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView

abstract class CameraScannerView : SimpleView() {

	override fun ViewAdapters<*>.getAdapter () = cameraScannerViewAdapter

	override val intrinsicMinWidth get () = 0f

	override val intrinsicMinHeight get () = 0f

	protected abstract fun onScanned (code: String)

	internal fun callOnScanned (code: String) = onScanned(code)

}
