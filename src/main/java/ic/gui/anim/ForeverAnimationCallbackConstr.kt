/*
 * Builds a ForeverAnimationCallback from four lambdas, one per member, with onFrame last so it can
 * be a trailing lambda. They are crossinline because they run inside the object.
 */
package ic.gui.anim

inline fun ForeverAnimationCallback (
	crossinline onStop: () -> Unit,
	crossinline onBreak: () -> Unit,
	crossinline onCancel: () -> Unit,
	crossinline onFrame: () -> Unit
) : ForeverAnimationCallback = object : ForeverAnimationCallback {
	override fun onFrame() = onFrame()
	override fun onStop() = onStop()
	override fun onBreak() = onBreak()
	override fun onCancel() = onCancel()
}
