/*
 * Gives any positioned object coordinates relative to this frame by subtracting the frame's global
 * position.
 */
package ic.gui.ifaces

interface ReferenceFrame : HasGlobalPosition {
	
	val HasGlobalPosition.localX: Float get() = globalX - this@ReferenceFrame.globalX
	val HasGlobalPosition.localY: Float get() = globalY - this@ReferenceFrame.globalY

}
