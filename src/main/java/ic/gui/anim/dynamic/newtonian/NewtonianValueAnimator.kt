/*
 * Models the value as a body of given mass under linear friction, so velocities relax
 * exponentially at rate friction / mass. Each setup fills shared coefficients for two phases.
 * Before releaseTimeS a constant force acts and velocity relaxes toward terminal velocity; from
 * releaseTimeS on the force is off and the value glides toward endPosition. The free setup starts
 * directly in the glide, while the steered setup sizes how long full force must act so the glide
 * comes to rest at the requested position. getPosition and getVelocityInvS pick the phase by time,
 * and the end time is when speed falls to endSpeedInvS.
 */
package ic.gui.anim.dynamic.newtonian

import ic.gui.anim.dynamic.DynamicValueAnimator
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

abstract class NewtonianValueAnimator (
	private val mass              : Float,
	private val friction          : Float,
	private val forceMagnitude    : Float,
	private val endSpeedInvS      : Float,
	velocityTrackingTimeThreshold : Float,
	velocityTrackingMinSpeed      : Float,
	velocityTrackingMaxSpeed      : Float
) : DynamicValueAnimator(
	velocityTrackingTimeThreshold = velocityTrackingTimeThreshold,
	velocityTrackingMinSpeed = velocityTrackingMinSpeed,
	velocityTrackingMaxSpeed = velocityTrackingMaxSpeed
) {

	/**
	 * Negative for positive friction and mass, so every exp term here shrinks over time; with mass
	 * 1 and friction 16 it is -16 per second.
	 */
	private val decayRate = -friction / mass



	private var terminalVelocityInvS = 0F   //   = force / friction
	private var transientVelocityAmplitude = 0F    // = velocity(0) - terminalVelocity
	private var transientPositionAmplitude = 0F    // = transientVelocityAmplitude / decayRate

	private var positionOffset = 0F   // = startPosition - transientPositionAmplitude

	private var releasePositionAmplitude = 0F   // = releaseVelocity / decayRate
	private var releaseVelocityInvS = 0F

	private var releaseTimeS = 0F
	private var endTimeS = 0F

	private var endPosition = 0F



	private inline fun setUp (
		startPosition         : Float,
		startVelocityInvS     : Float,
		force                 : Float,
		releaseTime           : Float,
		getReleaseVelocityInvS: () -> Float,
		endPosition           : Float
	) {
		terminalVelocityInvS = force / friction
		transientVelocityAmplitude = startVelocityInvS - terminalVelocityInvS

		transientPositionAmplitude = transientVelocityAmplitude / decayRate
		positionOffset = startPosition - transientPositionAmplitude

		// The lambda runs after the transient fields above are set, so it may read them.
		releaseVelocityInvS = getReleaseVelocityInvS()
		releasePositionAmplitude = releaseVelocityInvS / decayRate
		releaseTimeS = releaseTime

		// Glide time until the speed drops to endSpeedInvS, or zero if the release speed is
		// already below it.
		endTimeS = releaseTimeS + (
			if (abs(releaseVelocityInvS) < endSpeedInvS) {
				0F
			} else {
				(ln(endSpeedInvS / abs(releaseVelocityInvS)) / decayRate)
			}
		)

		this.endPosition = endPosition
	}

	override fun setUpTeleologically (
		startPosition    : Float,
		startVelocityInvS: Float,
		endPosition      : Float
	) {
		// With linear friction, an impulse J and start velocity v0 travel (J + mass·v0) / friction
		// before stopping, so the impulse needed is friction·distance - mass·v0.
		val force = (
			(friction * (endPosition - startPosition)) -
			(mass * startVelocityInvS)
		)

		// The number of seconds the full forceMagnitude must act to deliver that impulse. For
		// example, mass 1, friction 16 and distance 100 from rest give 1600 / 16384 ≈ 0.098 s. The
		// sign gives the direction and the size becomes releaseTime.
		val forceTimeS = force / forceMagnitude

		val isForceNegative = forceTimeS < 0F

		val releaseTime = (
			forceTimeS * (if (isForceNegative) -1F else 1F)
		)

		val forceMagnitude = (this.forceMagnitude * (if (isForceNegative) -1F else 1F))

		terminalVelocityInvS = forceMagnitude / friction
		transientVelocityAmplitude = startVelocityInvS - terminalVelocityInvS
		transientPositionAmplitude = transientVelocityAmplitude / decayRate
		positionOffset = startPosition - transientPositionAmplitude

		// Must follow the coefficient lines above, because getVelocityBeforeRelease reads them.
		releaseVelocityInvS = getVelocityBeforeRelease(timeS = releaseTime)
		releasePositionAmplitude = releaseVelocityInvS / decayRate

		releaseTimeS = releaseTime

		// This solves releaseVelocity·exp(decayRate·t) = endSpeedInvS. For example, endSpeedInvS
		// 4, decayRate -16 and release speed 4e give ln(1/e) / -16 = 0.0625 s.
		endTimeS = releaseTimeS + (
			if (abs(releaseVelocityInvS) < endSpeedInvS) {
				0F
			} else {
				(ln(endSpeedInvS / abs(releaseVelocityInvS)) / decayRate)
			}
		)

		this.endPosition = endPosition
	}

	override fun setUpLocally (
		startPosition    : Float,
		startVelocityInvS: Float
	) {
		val force = this.forceMagnitude
		// A zero releaseTime means that for any time ≥ 0 only the glide formulas are used, so the
		// force passed here does not change the motion.
		val releaseTime = 0F
		val releaseVelocity = startVelocityInvS

		// Where the glide comes to rest, start - v0 / decayRate; for example, v0 1600 with
		// decayRate -16 stops 100 further on.
		val endPosition = (
			(startVelocityInvS / (-decayRate)) + startPosition
		)

		setUp (
			startPosition          = startPosition,
			startVelocityInvS      = startVelocityInvS,
			force                  = force,
			releaseTime            = releaseTime,
			getReleaseVelocityInvS = { releaseVelocity },
			endPosition            = endPosition
		)
	}



	private fun getVelocityBeforeRelease (timeS: Float): Float = (
		terminalVelocityInvS + (transientVelocityAmplitude * exp(decayRate * timeS))
	)
	private fun getVelocityAfterRelease (timeSinceReleaseS: Float): Float = (
		releaseVelocityInvS * exp((decayRate * (timeSinceReleaseS)))
	)

	override fun getVelocityInvS (timeS: Float): Float = when {
		timeS < releaseTimeS -> getVelocityBeforeRelease(timeS = timeS)
		else -> getVelocityAfterRelease(timeSinceReleaseS = timeS - releaseTimeS)
	}



	private fun getPositionBeforeRelease (timeS: Float): Float = (
		(terminalVelocityInvS * timeS) + (transientPositionAmplitude * exp(decayRate * timeS)) + positionOffset
	)

	/**
	 * Tends to endPosition as time grows, because the exp term decays.
	 */
	private fun getPositionAfterRelease (timeSinceReleaseS: Float): Float = (
		(releasePositionAmplitude * (exp(decayRate * (timeSinceReleaseS)))) + this.endPosition
	)

	override fun getPosition (timeS: Float): Float = when {
		timeS < releaseTimeS -> getPositionBeforeRelease(timeS = timeS)
		else -> getPositionAfterRelease(timeSinceReleaseS = timeS - releaseTimeS)
	}



	override fun getEndPosition() = this.endPosition
	override fun getEndTimeS ()    = this.endTimeS

	override fun waitFor() {}

}
