package ic.gui.anim.runner.impl

import ic.base.throwables.End
import ic.gui.anim.ForeverAnimationCallback

/**
 * An animation the global runner is running. A frame that throws End ends it.
 */
internal class RunningAnimation (val callback: ForeverAnimationCallback) {

	fun performOnFrame() {
		try {
			callback.onFrame()
		} catch (end: End) {
			runningAnimations.removeIfExists(this)
			callback.onStop()
			callback.onBreak()
		}
	}

}
