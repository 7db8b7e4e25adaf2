/*
 * Models one touch gesture as a sealed set of events: Down, Move and Up each carry the current
 * pointers list, while Cancel carries no data.
 */
package ic.gui.touch

import ic.gui.ifaces.HasGlobalPosition
import ic.struct.list.List

sealed class TouchEvent {

	data class Down (

		val touchId: Any,

		override val globalX: Float,

		override val globalY: Float,

		val pointers: List<TouchEvent.Pointer>

	) : TouchEvent(), HasGlobalPosition


	data class Move (

		val pointers: List<TouchEvent.Pointer>

	) : TouchEvent()


	data class Pointer (

		val touchId: Any,

		override val globalX: Float,

		override val globalY: Float

	) : HasGlobalPosition


	/**
	 * touchId names the lifted pointer, separately from the pointers list.
	 */
	data class Up (

		val touchId: Any,

		val pointers: List<TouchEvent.Pointer>

	) : TouchEvent()


	object Cancel : TouchEvent()

}
