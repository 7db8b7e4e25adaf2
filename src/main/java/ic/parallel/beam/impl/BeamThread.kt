package ic.parallel.beam.impl

import ic.parallel.beam.Beam
import ic.parallel.thread.Thread

/**
 * One of the threads a [Beam] runs its actions on. Once asked to stop, it takes no new action.
 */
abstract class BeamThread (

	val beam: Beam

) : Thread() {

	@Volatile
	var toStop: Boolean = false
		private set

	override fun onStopping() {
		toStop = true
	}

}
