package ic.gui.anim

/**
 * onFrame runs every frame until it throws End (then onStop and onBreak) or the task is canceled
 * (then onStop and onCancel).
 */
interface ForeverAnimationCallback {

	fun onFrame()

	fun onStop()

	fun onBreak()

	fun onCancel()

}
