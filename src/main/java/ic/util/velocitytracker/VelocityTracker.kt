package ic.util.velocitytracker

/**
 * Estimates the speed of a value moved by touch from timed samples. Only samples from the last
 * timeThreshold seconds count; a speed above maxSpeed is cut to maxSpeed, and one below minSpeed
 * counts as none.
 */
class VelocityTracker (

	private val timeThreshold: Float,

	private val maxSpeed: Float,

	private val minSpeed: Float

) {

	private val times = ArrayList<Float>()
	private val positions = ArrayList<Float>()

	fun addPoint (timeS: Float, position: Float) {
		times.add(timeS)
		positions.add(position)
	}

	/**
	 * Per second, from the oldest recent sample to the newest.
	 */
	fun calculateVelocity (timeS: Float) : Float {
		var first = -1
		for (index in times.indices) {
			if (timeS - times[index] <= timeThreshold) { first = index; break }
		}
		if (first < 0) return 0F
		val last = times.lastIndex
		val duration = times[last] - times[first]
		if (last == first || duration <= 0F) return 0F
		val velocity = (positions[last] - positions[first]) / duration
		val speed = kotlin.math.abs(velocity)
		return when {
			speed < minSpeed -> 0F
			speed > maxSpeed -> if (velocity < 0) -maxSpeed else maxSpeed
			else -> velocity
		}
	}

	fun clear() {
		times.clear()
		positions.clear()
	}

}
