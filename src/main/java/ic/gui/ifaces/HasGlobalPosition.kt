/*
 * Exposes a global position and scale; the scale defaults to 1 on both axes.
 */
package ic.gui.ifaces

interface HasGlobalPosition {

	val globalX: Float
	val globalY: Float
	val globalScaleX: Float get() = 1F
	val globalScaleY: Float get() = 1F

}
