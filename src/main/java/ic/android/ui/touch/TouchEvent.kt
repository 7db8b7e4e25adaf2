package ic.android.ui.touch

import ic.base.vectors.float32vector2.ConstantFloat32Vector2
import ic.base.vectors.float32vector2.Float32Vector2
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2
import ic.gui.dim.dp.screenDensityFactor

/**
 * One step of a gesture. Positions are screen pixels; relative positions are measured from where
 * the gesture went down (downEvent).
 */
sealed class TouchEvent {

	abstract val timeEpochMs : Long

	abstract val globalPositionPx : Int32Vector2

	abstract val downEvent : Down

	val relativePositionPx : Int32Vector2 get() = ConstantInt32Vector2(
		globalPositionPx.x - downEvent.globalPositionPx.x,
		globalPositionPx.y - downEvent.globalPositionPx.y
	)

	val relativePositionDp : Float32Vector2 get() = ConstantFloat32Vector2(
		relativePositionPx.x / screenDensityFactor,
		relativePositionPx.y / screenDensityFactor
	)

	/**
	 * id tells gestures apart: the events of one gesture carry the Down they started with.
	 */
	class Down (
		val id : Long,
		override val timeEpochMs : Long,
		override val globalPositionPx : Int32Vector2
	) : TouchEvent() {
		override val downEvent get() = this
	}

	class Move (
		override val downEvent : Down,
		override val timeEpochMs : Long,
		override val globalPositionPx : Int32Vector2
	) : TouchEvent()

	class Up (
		override val downEvent : Down,
		override val timeEpochMs : Long,
		override val globalPositionPx : Int32Vector2
	) : TouchEvent()

	class Cancel (
		override val downEvent : Down,
		override val timeEpochMs : Long,
		override val globalPositionPx : Int32Vector2
	) : TouchEvent()

}
