package ic.gui.anim

/**
 * Gets the value of a looping animation each frame.
 */
interface LoopAnimationCallback {

	fun onFrame (value: Float)

}
