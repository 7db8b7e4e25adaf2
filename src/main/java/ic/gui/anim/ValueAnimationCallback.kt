package ic.gui.anim

/**
 * onFrame gets each value. When the animation ends, onStop comes first, then onComplete (it
 * reached its end value), onBreak (a frame ended it early) or onCancel (it was canceled).
 */
interface ValueAnimationCallback {

	fun onFrame (value: Float)

	fun onStop()

	fun onComplete()

	fun onBreak()

	fun onCancel()

}
