/*
 * Builds a ValueAnimationCallback from five lambdas, one per member. onFrame, which takes each
 * value, comes last so callers can pass it as a trailing lambda. They are crossinline because they
 * run inside the object.
 */
package ic.gui.anim

inline fun ValueAnimationCallback (
	crossinline onStop: () -> Unit,
	crossinline onBreak: () -> Unit,
	crossinline onCancel: () -> Unit,
	crossinline onComplete: () -> Unit,
	crossinline onFrame: (value: Float) -> Unit
) : ValueAnimationCallback = object : ValueAnimationCallback {
	override fun onFrame (value: Float) = onFrame(value)
	override fun onStop() = onStop()
	override fun onComplete() = onComplete()
	override fun onBreak() = onBreak()
	override fun onCancel() = onCancel()
}
